package com.privovio.publicfeature.feature.cmreach.view.data

/**
 * 整個 Overlay 畫面等級的使用者意圖。
 */
sealed interface CmReachOverlayUiRequest {

    /** 泡泡已顯示。 */
    data object BubbleShown : CmReachOverlayUiRequest

    /** 泡泡 Label 已顯示。 */
    data object BubbleLabelShown : CmReachOverlayUiRequest

    /** 泡泡 Label 已關閉。 */
    data object BubbleLabelDismissed : CmReachOverlayUiRequest

    /** 使用者點擊泡泡。 */
    data object BubbleClicked : CmReachOverlayUiRequest

    /** 泡泡位置改變，以畫面比例表示。 */
    data class BubblePositionChanged(val xRatio: Float, val yRatio: Float) : CmReachOverlayUiRequest

    /** 使用者關閉泡泡。 */
    data object BubbleClosed : CmReachOverlayUiRequest

    /** 全螢幕內容已關閉。 */
    data object FullScreenDismissed : CmReachOverlayUiRequest

    /** 要求認領全螢幕內容。 */
    data object FullScreenClaimRequested : CmReachOverlayUiRequest

    /** 泡泡圖片載入失敗。 */
    data object BubbleImageFailed : CmReachOverlayUiRequest
}
