/*
 * Fixed domain ending in a slash, because paths are appended directly.
 */
package com.privovio.backend2.linebotidentity.model

class LineBotIdentitySettingAdapterImpl: LineBotIdentitySettingAdapter {
    override val domain: String
        get() = "https://api.service.example/"
}
