/*
 * Supplies the ReadMo AI settings as constants. domain and linkBaseUrl end in "/", as the adapter
 * requires.
 */
package com.privovio.backend2.readmoai.model

class ReadmoAiSettingAdapterImpl : ReadmoAiSettingAdapter {
    override val domain: String
        get() = "https://readmoai.example/"

    override val apiKey: String
        get() = ""

    override val linkBaseUrl: String
        get() = "https://readmoai.example/"
}
