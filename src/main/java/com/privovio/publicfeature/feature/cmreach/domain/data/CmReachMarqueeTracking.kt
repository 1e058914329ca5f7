package com.privovio.publicfeature.feature.cmreach.domain.data

/**
 * 跑馬燈追蹤資訊。
 *
 * @property campaignId 對應的 campaign ID。
 * @property contentId 顯示內容 ID。
 * @property requestId 本次 estimate 的請求 ID；可為 null。
 * @property isScheduledCampaign 是否為排程 campaign。
 */
data class CmReachMarqueeTracking(
    val campaignId: String?,
    val contentId: String,
    val requestId: String?,
    val isScheduledCampaign: Boolean,
)
