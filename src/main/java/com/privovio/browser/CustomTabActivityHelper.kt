package com.privovio.browser

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a URI in a Custom Tab, or hands it to a fallback when no browser serves Custom Tabs.
 */
object CustomTabActivityHelper {
    @JvmStatic
    fun openCustomTab(
        context: Context,
        customTabsIntent: CustomTabsIntent,
        uri: Uri,
        fallback: CustomTabFallback?,
    ) {
        val packageName = CustomTabsHelper.getPackageNameToUse(context)
        if (packageName == null) {
            fallback?.openUri(context, uri)
        } else {
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(context, uri)
        }
    }

    /**
     * Shows a URI when no Custom Tab can.
     */
    fun interface CustomTabFallback {
        fun openUri(context: Context, uri: Uri)
    }
}
