package com.privovio.publicfeature.feature.common.view.web.webview.data

import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaBottomSheetInfo

/**
 * Closed set of UI events for the CMoney WebView screen; adding a subtype makes every exhaustive
 * when over this class fail to compile until it is handled.
 */
sealed class CMoneyWebViewUiRequest {

    /** Bottom sheet 已關閉。 */
    data object BottomSheetClosed : CMoneyWebViewUiRequest()

    /** 啟動 purchase CTA bottom sheet tracking。 */
    data class StartPurchaseCtaTracking(
        val info: PurchaseCtaBottomSheetInfo?
    ) : CMoneyWebViewUiRequest()

    /** 更新頁面標題。 */
    data class UpdateTitle(val title: String) : CMoneyWebViewUiRequest()

    /** 目前滑動深度比例。 */
    data class ScrollDepthChanged(val ratio: Float) : CMoneyWebViewUiRequest()

    /** Bottom sheet 圖片載入失敗。 */
    data object BottomSheetImageLoadFailed : CMoneyWebViewUiRequest()

    /** 畫面進入 paused。 */
    data object ForegroundPaused : CMoneyWebViewUiRequest()

    /** 重新進入 resumed phase。 */
    data object ForegroundResumed : CMoneyWebViewUiRequest()
}
