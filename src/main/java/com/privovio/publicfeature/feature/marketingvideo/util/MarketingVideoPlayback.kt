/*
 * Configures a CMoneyVibingWebView to play marketing videos. It lets media start without a user
 * gesture, then passes every argument on to the view's general setup. Only the page-finished
 * callback is wrapped, so the poster-hiding style is injected before the caller is notified.
 */
package com.privovio.publicfeature.feature.marketingvideo.util

import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingWebView

fun CMoneyVibingWebView.setupMarketingVideoPlayback(
    cMoneyJwtTokenProvider: () -> String,
    onPageStarted: () -> Unit = {},
    onPageFinished: () -> Unit = {},
    onReceivedError: (Throwable) -> Unit = {},
    onOpenStockPage: (stockId: String) -> Unit = {},
    onOpenInAppPurchasePage: () -> Unit = {},
    onOpenOfficialPurchasePage: (url: String) -> Unit = {},
    onOpenExternalLink: (url: String) -> Unit = {},
    appsflyerIdProvider: () -> String = { "" },
    adjustIdProvider: () -> String = { "" },
    onLogEvent: (eventName: String) -> Unit = {},
    onOpenStockPageList: (jsonValues: String) -> Unit = {},
    onOpenDeepLink: (url: String) -> Unit = {},
    onDirectInAppPurchase: (productId: String) -> Unit = {},
    onCloseWebView: () -> Unit = {},
    onRequestDepotStockList: () -> Unit = {},
    isFixedFontSize: Boolean = true,
) {
    // This is set before setup so page videos can autoplay; with the WebView default of true,
    // playback would wait for a tap.
    settings.mediaPlaybackRequiresUserGesture = false

    // The wrapped onPageFinished injects the style once the document exists, giving video elements
    // a transparent background and hiding the default play buttons. The other callbacks, and the
    // id providers that default to returning empty strings, pass through unchanged.
    setup(
        isFixedFontSize = isFixedFontSize,
        cMoneyJwtTokenProvider = cMoneyJwtTokenProvider,
        onPageStarted = onPageStarted,
        onPageFinished = {
            evaluateJavascript(HIDE_VIDEO_DEFAULT_POSTER_JS, null)
            onPageFinished()
        },
        onReceivedError = onReceivedError,
        onOpenStockPage = onOpenStockPage,
        onOpenStockPageList = onOpenStockPageList,
        onOpenInAppPurchasePage = onOpenInAppPurchasePage,
        onOpenOfficialPurchasePage = onOpenOfficialPurchasePage,
        onOpenExternalLink = onOpenExternalLink,
        onOpenDeepLink = onOpenDeepLink,
        onDirectInAppPurchase = onDirectInAppPurchase,
        onLogEvent = onLogEvent,
        onCloseWebView = onCloseWebView,
        appsflyerIdProvider = appsflyerIdProvider,
        adjustIdProvider = adjustIdProvider,
        onRequestDepotStockList = onRequestDepotStockList,
    )
}
