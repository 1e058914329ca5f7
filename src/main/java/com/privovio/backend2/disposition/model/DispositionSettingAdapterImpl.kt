/*
 * Gives a fixed domain whose trailing slash lets routes append directly.
 */
package com.privovio.backend2.disposition.model

class DispositionSettingAdapterImpl : DispositionSettingAdapter {

    override val domain: String = "https://service.example/"
}
