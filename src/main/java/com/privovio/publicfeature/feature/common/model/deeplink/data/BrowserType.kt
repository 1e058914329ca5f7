package com.privovio.publicfeature.feature.common.model.deeplink.data

/**
 * WebView/Browser Launched modes.
 */
sealed class BrowserType(val code: String) {

    /**
     * WebView redirect page
     */
    data object WebView: BrowserType("1")

    /**
     * External Browser redirect page
     */
    data object Browser: BrowserType("0")

    companion object {

        /**
         * All available browser types
         */
        val all: List<BrowserType>
            get() = listOf(Browser, WebView)

        /**
         * Returns the BrowserType instance matched with [code],
         * returns null when [code] is invalid.
         */
        fun valueOf(code: String): BrowserType? = all.firstOrNull { item ->
            item.code == code
        }
    }
}
