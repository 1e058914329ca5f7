package com.privovio.browser

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * Finds the browser package that serves Custom Tabs on this device.
 */
object CustomTabsHelper {
    /**
     * The default browser when it supports Custom Tabs, else another one that does; null when none
     * does, so the caller falls back to a plain view intent.
     */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? =
        CustomTabsClient.getPackageName(context, null)
}
