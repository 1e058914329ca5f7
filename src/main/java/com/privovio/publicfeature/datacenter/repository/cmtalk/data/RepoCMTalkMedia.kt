/*
 * Models one live-stream media item for the repository layer and builds it from a backend
 * MediaInfo. The companion extension fills missing text fields with empty strings and a missing
 * view count with 0. It multiplies createTime by 1000 (e.g. 5 becomes 5000 ms) and leaves it null
 * when absent.
 */
package com.privovio.publicfeature.datacenter.repository.cmtalk.data

import com.privovio.backend2.cmtalk.service.api.MediaInfo

/**
 * 直播影音
 */
data class RepoCMTalkMedia(
    /**
     * 影音id
     */
    val mediaId: Long,
    /**
     * 標題
     */
    val title: String,
    /**
     * 副標題
     */
    val subtitle: String,
    /**
     * 建立時間
     * 毫秒
     */
    val createTimeInMillis: Long?,
    /**
     * 影音網址
     */
    val videoUrl: String,
    /**
     * 預覽圖
     */
    val previewImageUrl: String,
    /**
     * 觀看次數
     */
    val viewCount: Int,
    /**
     * 總播放時間
     */
    val duration: String
) {
    companion object {
        /**
         * 影音轉換
         */
        internal fun MediaInfo.toRepoMedia(): RepoCMTalkMedia? {
            // A MediaInfo without mediaId converts to null, since every RepoCMTalkMedia requires
            // an id.
            val mediaId = mediaId ?: return null
            return RepoCMTalkMedia(
                mediaId = mediaId.toLong(),
                title = title.orEmpty(),
                subtitle = subtitle.orEmpty(),
                createTimeInMillis = createTime?.times(1000),
                videoUrl = url.orEmpty(),
                previewImageUrl = thumbnailUrl.orEmpty(),
                viewCount = viewCount ?: 0,
                duration = duration.orEmpty()
            )
        }
    }
}
