/*
 * Gives every domain read the same fixed host, ending with a slash.
 */
package com.privovio.backend2.investmentnotes.model

internal class InvestmentNoteSettingAdapterImpl : InvestmentNoteSettingAdapter {
    override val domain: String
        get() = "https://investmentnote.example/"
}
