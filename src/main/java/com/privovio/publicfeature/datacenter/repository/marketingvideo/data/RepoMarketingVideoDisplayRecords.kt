package com.privovio.publicfeature.datacenter.repository.marketingvideo.data

/**
 * 本地曝光／互動紀錄。
 *
 * [firstSeenAtMsByVideoId] 記錄各影片的首次曝光時間。
 */
data class RepoMarketingVideoDisplayRecords(
    val closedAtMs: Long?,
    val watchedVideoIds: Set<String>,
    val firstSeenAtMsByVideoId: Map<String, Long>
)
