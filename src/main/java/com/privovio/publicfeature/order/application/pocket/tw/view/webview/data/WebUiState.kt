/*
 * Holds the web view's UI state as an optional URL tagged by kind, so code can branch on the
 * sealed subtype yet read url uniformly.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.webview.data

data class WebUiState(
    val urlType: UrlType? = null
) {
    sealed class UrlType(
        open val url: String
    ) {
        data class Wallet(
            override val url: String
        ) : UrlType(url)

        data class StockDraw(
            override val url: String
        ) : UrlType(url)

        data class Other(
            override val url: String
        ) : UrlType(url)

        data class RegularInvestmentPlan(
            override val url: String
        ) : UrlType(url)
    }
}
