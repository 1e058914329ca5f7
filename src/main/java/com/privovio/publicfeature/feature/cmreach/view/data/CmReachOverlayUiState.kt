package com.privovio.publicfeature.feature.cmreach.view.data

import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleUiState

/**
 * CmReach Overlay 整體畫面狀態。
 */
data class CmReachOverlayUiState(
    val bubble: CmReachBubbleUiState = CmReachBubbleUiState(),
    val fullScreenContent: CmReachFullScreenContent? = null,
    /**
     * 是否正在等待認領全螢幕內容。
     */
    val isFullScreenPendingClaim: Boolean = false,
)
