package com.privovio.publicfeature.feature.marketingvideo.view.data

/**
 * 影片 overlay 的整體狀態。
 *
 * @property card 卡片狀態；預設為 [MarketingVideoCardUiState] 的預設值。
 */
data class MarketingVideoOverlayUiState(
    val card: MarketingVideoCardUiState = MarketingVideoCardUiState(),
)
