package com.privovio.publicfeature.datacenter.repository.marketingvideo.local.data

import com.google.gson.annotations.SerializedName

/**
 * 影片顯示狀態的本地持久化資料結構。
 */
data class RepoMarketingVideoDisplayState(
    @SerializedName("buckets")         val buckets: Map<String, BucketRecord>? = null,
    @SerializedName("content_versions") val contentVersions: Map<String, String>? = null,
    @SerializedName("video_first_seen") val videoFirstSeen: Map<String, VideoFirstSeenRecord>? = null,
    @SerializedName("video_watched")   val videoWatched: Map<String, VideoWatchedRecord>? = null,
) {
    /** @property watchedAtMs 使用者完成觀看的時間戳 */
    data class VideoWatchedRecord(
        @SerializedName("watched_at_ms") val watchedAtMs: Long? = null,
    )

    /** @property firstSeenAtMs 首次看到此影片的時間戳 */
    data class VideoFirstSeenRecord(
        @SerializedName("first_seen_at_ms") val firstSeenAtMs: Long? = null,
    )

    /** @property closedAtMs 最後一次被關閉的時間戳（null = 尚未關閉） */
    data class BucketRecord(
        @SerializedName("closed_at_ms") val closedAtMs: Long? = null,
    )
}
