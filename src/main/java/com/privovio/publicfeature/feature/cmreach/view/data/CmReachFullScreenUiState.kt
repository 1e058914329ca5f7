package com.privovio.publicfeature.feature.cmreach.view.data

/**
 * ## FullScreen Ui State
 *
 * FullScreen 的 UI 狀態資料，包含是否已回報曝光，以及實際要展示的內容。
 *
 * ### Fields / 欄位說明
 *
 * - **content**
 *   FullScreen 要展示的內容區塊（圖片、文字、requestId 等）。
 *
 * - **isExposureSent**
 *   是否已回報過曝光事件。
 *
 */
data class CmReachFullScreenUiState(
    val content: CmReachFullScreenContent? = null,
    val isExposureSent: Boolean = false,
    val claimedBy: String? = null
)
