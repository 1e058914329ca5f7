/*
 * Returns a fixed domain whose trailing slash lets callers append "api/..." paths directly.
 */
package com.privovio.backend2.marketingfloatingvideo.model

internal class MarketingFloatingVideoSettingAdapterImpl : MarketingFloatingVideoSettingAdapter {
    override fun getDomain(): String {
        return "https://backend.example/"
    }
}
