/*
 * Opens web addresses in Custom Tabs. The String overload parses the text and delegates to the Uri
 * overload, which lets the caller configure a fresh builder, then passes the intent, address and
 * fallback to CustomTabActivityHelper. createDefaultCustomTabsIntent separately builds a ready
 * intent with a colored toolbar; neither open function calls it.
 */
package com.privovio.publicfeature.feature.common.extension

import android.content.Context
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.privovio.browser.CustomTabActivityHelper
import com.privovio.publicfeature.feature.common.view.web.customtab.DefaultCustomTabFallback
import com.privovio.publicfeature.ui.foundation.R

/**
 * 開啟 Custom Tabs.
 *
 * Make sure you declare `android.support.customtabs.action.CustomTabsService`
 * in the <queries> node on your manifest so that the correct packages can be
 * resolved on Android 11.
 */
fun Context.openUrlWithCustomTabs(
    url: String,
    builder: (CustomTabsIntent.Builder) -> CustomTabsIntent = { defaultBuilder ->
        defaultBuilder
            .setShowTitle(true)
            .setSendToExternalDefaultHandlerEnabled(true)
            .build()
    },
    fallback: CustomTabActivityHelper.CustomTabFallback = DefaultCustomTabFallback
) {
    // Uri.parse does no validation, so any string is passed on as a Uri without checking.
    openUrlWithCustomTabs(Uri.parse(url), builder, fallback)
}

fun Context.openUrlWithCustomTabs(
    uri: Uri,
    builder: (CustomTabsIntent.Builder) -> CustomTabsIntent = { defaultBuilder ->
        defaultBuilder
            .setShowTitle(true)
            .setSendToExternalDefaultHandlerEnabled(true)
            .build()
    },
    fallback: CustomTabActivityHelper.CustomTabFallback = DefaultCustomTabFallback
) {
    // The lambda receives a new, unconfigured builder and must return the built intent. The
    // default only turns on title display and external default handling, and sets no toolbar
    // color.
    val customTabIntent = builder.invoke(CustomTabsIntent.Builder())
    CustomTabActivityHelper.openCustomTab(
        this,
        customTabIntent,
        uri,
        fallback
    )
}

/**
 * Returns an intent without opening it, so the caller decides when and where to launch it.
 */
fun Context.createDefaultCustomTabsIntent(
    @ColorRes toolbarColorResId: Int = R.color.public_feature_ui_color_333333
): CustomTabsIntent {
    // The color is resolved through this Context, so its current theme and resource qualifiers
    // decide the actual value.
    val color = ContextCompat.getColor(this, toolbarColorResId)
    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(color)
        .build()
    return CustomTabsIntent.Builder()
        .setShowTitle(true)
        .setDefaultColorSchemeParams(colorSchemeParams)
        .setSendToExternalDefaultHandlerEnabled(true)
        .build()
}
