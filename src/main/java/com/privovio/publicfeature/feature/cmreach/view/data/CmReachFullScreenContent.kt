package com.privovio.publicfeature.feature.cmreach.view.data

/**
 * ## Full Screen Content
 *
 * 定義 FullScreen 顯示所需的實際內容資料，包含圖片、文字與 requestId。
 *
 * ### Fields / 欄位說明
 *
 * - **imageUrl**
 *   主要圖片來源的 URL（若有圖片才有值）。
 *
 * - **text**
 *   FullScreen 顯示的主要文字內容。
 *
 */
data class CmReachFullScreenContent(
    val campaignId: String?,
    val contentId: String,
    val imageUrl: String?,
    val clickUrl: String?,
    val text: String?,
    val requestId: String?,
    val isScheduledCampaign: Boolean
)
