/*
 * Supplies a fixed base URL as the language service domain.
 */
package com.privovio.backend2.language.model

internal class LanguageSettingAdapterImpl : LanguageSettingAdapter {
    override val domain: String
        get() = "https://common.backend.example/"
}
