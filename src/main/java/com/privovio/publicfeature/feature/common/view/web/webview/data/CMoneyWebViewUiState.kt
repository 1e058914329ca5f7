package com.privovio.publicfeature.feature.common.view.web.webview.data

import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaBottomSheetState

/**
 * 管理 CMoney WebView 的畫面狀態。
 *
 * @property title 目前網頁標題。
 * @property isCtaBarVisible 目前底部 CTA 是否顯示。
 * @property canLogCtaBarExposure 是否允許記錄 CTA 曝光事件。
 * @property bottomSheetState bottom sheet 目前展示狀態。
 */
data class CMoneyWebViewUiState(
    val title: String = "",
    val isCtaBarVisible: Boolean = false,
    val canLogCtaBarExposure: Boolean = false,
    val bottomSheetState: PurchaseCtaBottomSheetState = PurchaseCtaBottomSheetState.NotTriggered
)
