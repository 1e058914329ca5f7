/*
 * Returns a fixed base address. Its trailing slash joins the default paths.
 */
package com.privovio.backend2.aisocial.model

class AiSocialSettingAdapterImpl : AiSocialSettingAdapter {
    override val domain: String
        get() = "https://ai-social.example/"
}
