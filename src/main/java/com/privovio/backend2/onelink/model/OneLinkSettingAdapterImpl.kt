/*
 * Returns a fixed domain whose trailing slash lets callers append paths directly.
 */
package com.privovio.backend2.onelink.model

internal class OneLinkSettingAdapterImpl : OneLinkSettingAdapter {
    override fun getDomain(): String = "https://marketing.example/"
}
