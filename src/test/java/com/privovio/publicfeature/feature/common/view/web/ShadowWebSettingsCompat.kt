package com.privovio.publicfeature.feature.common.view.web

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's WebView has no WebView APK behind it, so androidx.webkit answers that the framework
 * offers algorithmic darkening (API 33+) and then refuses to set it; a device's WebView sets it.
 * Here the setting is taken as set.
 */
@Implements(WebSettingsCompat::class)
class ShadowWebSettingsCompat {
    companion object {
        @JvmStatic
        @Implementation
        fun setAlgorithmicDarkeningAllowed(settings: WebSettings, allow: Boolean) = Unit
    }
}
