/*
 * Receives the page script's calls on window.InvestmentArticleBridge and forwards them to the
 * constructor callbacks, dropping empty article ids; as JavascriptInterface calls, they arrive off
 * the main thread.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent.webview

import android.webkit.JavascriptInterface

class InvestmentStrategyArticleJsBridge(
    private val onCurrentArticleChanged: (String) -> Unit,
    private val onNearBottomReached: () -> Unit
) {

    companion object {
        const val NAME = "InvestmentArticleBridge"
    }

    @JavascriptInterface
    fun onCurrentArticleChanged(articleId: String) {
        if (articleId.isEmpty()) return
        onCurrentArticleChanged.invoke(articleId)
    }

    @JavascriptInterface
    fun onNearBottomReached() {
        onNearBottomReached.invoke()
    }
}
