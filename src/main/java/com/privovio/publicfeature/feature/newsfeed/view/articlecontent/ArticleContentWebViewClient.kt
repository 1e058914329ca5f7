/*
 * Every link the article WebView tries to open goes to one of the parent's callbacks, and the
 * WebView's own navigation is cancelled. A stock-forum URL is checked first and yields its stock
 * number. Otherwise, http/https URLs go to the web-opening callback and anything else to the
 * deep-link callback. Page-finished events reach the parent after the base class has handled them.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 內嵌展示文章內文的 WebView 的 [WebViewClient]：
 * - 股票討論串網址 → 回報股票代號給上層。
 * - 其他 http/https 網址 → 交由上層開啟網址。
 * - 非 http/https scheme（deeplink）：交由上層處理 DeepLink。
 * - 內文讀取完成：回報上層。
 */
internal class ArticleContentWebViewClient(
    private val onNavigateToStock: (stockNo: String) -> Unit,
    private val onCMoneyWebOpenUrl: (url: String) -> Unit,
    private val onDeepLinkUrl: (url: String) -> Unit,
    private val onPageFinished: () -> Unit
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request returns false, so the WebView loads it itself.
        val uri = request?.url ?: return false
        val uriText = uri.toString()
        STOCK_FORUM_REGEX.matchEntire(uriText)
            ?.groupValues
            ?.getOrNull(1)
            ?.takeIf { it.isNotEmpty() }
            ?.let { stockNo ->
                onNavigateToStock(stockNo)
                // True means the WebView does not load this URL itself.
                return true
            }
        // The scheme is lowercased, so "HTTPS" still matches. A null scheme takes the deep-link
        // branch.
        return when (uri.scheme?.lowercase()) {
            HTTP_SCHEME, HTTPS_SCHEME -> {
                onCMoneyWebOpenUrl(uriText)
                true
            }
            else -> {
                onDeepLinkUrl(uriText)
                true
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinished()
    }

    companion object {
        private val STOCK_FORUM_REGEX = Regex("^https?://(?:www\\.)?stockforum\\.example/forum/stock/([^/?&#]+).*$")
        private const val HTTP_SCHEME = "http"
        private const val HTTPS_SCHEME = "https"
    }
}
