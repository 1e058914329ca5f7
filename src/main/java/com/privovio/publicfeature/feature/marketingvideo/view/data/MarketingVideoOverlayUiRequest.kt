/*
 * Defines the requests that trigger overlay state changes: card events share a video id through
 * CardInteraction, while position and load-failure requests carry their own data.
 */
package com.privovio.publicfeature.feature.marketingvideo.view.data

/**
 * 觸發 [MarketingVideoOverlayUiState] 轉換的請求。
 */
sealed interface MarketingVideoOverlayUiRequest {

    /** 卡片顯示。 */
    data class CardShown(override val videoId: String) : CardInteraction

    /**
     * Sent when the card is closed, carrying the video id like the other card events.
     */
    data class CardClosed(override val videoId: String) : CardInteraction

    /** 使用者點擊卡片本體。 */
    data class CardClicked(override val videoId: String) : CardInteraction

    /**
     * Lets handlers treat shown, closed and clicked events alike by reading videoId.
     */
    sealed interface CardInteraction : MarketingVideoOverlayUiRequest {
        val videoId: String
    }

    /** 卡片位置變化後的相對位置。 */
    data class PositionChanged(val xRatio: Float, val yRatio: Float) : MarketingVideoOverlayUiRequest

    /** 載入失敗。 */
    data class LoadFailed(val url: String) : MarketingVideoOverlayUiRequest
}
