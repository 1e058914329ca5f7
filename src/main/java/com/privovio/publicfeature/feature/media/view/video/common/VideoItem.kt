/*
 * Defines the UI model for video entries as a sealed type with a Featured and a Paid variant, and
 * converts use-case responses into it. Entries from the video list response always become Paid,
 * while media items from the CM talk response always become Featured, with a read flag passed in
 * by the caller. Both mappers fill the shared abstract properties, so callers can read them
 * without matching on the subtype.
 */
package com.privovio.publicfeature.feature.media.view.video.common

import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.data.MediaTag
import com.privovio.publicfeature.domain.usecase.media.video.GetVideoListUseCase

/**
 * 影片項目
 *
 * @property mediaId 影片 Id.
 * @property previewImageUrl 影片封面 Url.
 * @property description 影片描述.
 * @property startTime 起始時間.
 * @property endTime 結束時間.
 * @property viewerCount 瀏覽人數.
 */
sealed class VideoItem {

    /**
     * Fields every variant must supply; times are kept as plain strings and are never parsed here.
     */
    abstract val mediaId: Long
    abstract val previewImageUrl: String
    abstract val description: String
    abstract val startTime: String
    abstract val endTime: String
    abstract val viewerCount: Int

    /**
     * 精選影片
     *
     * @property videoUrl 影片 Url.
     */
    data class Featured(
        override val mediaId: Long,
        override val previewImageUrl: String,
        override val description: String,
        override val startTime: String,
        override val endTime: String,
        override val viewerCount: Int,
        val videoUrl: String,
        val title: String,
        val duration: String,
        val hasRead: Boolean
    ) : VideoItem()

    /**
     * 付費影片
     *
     * @property price 價格.
     */
    data class Paid(
        override val mediaId: Long,
        override val previewImageUrl: String,
        override val description: String,
        override val startTime: String,
        override val endTime: String,
        override val viewerCount: Int,
        val authorName: String,
        val price: Int,
        val tags: List<VideoTag>,
    ) : VideoItem()

    /**
     * UI-side tag that keeps only the id and name of a MediaTag.
     */
    data class VideoTag(
        val id: Int,
        val name: String
    )

    companion object {
        /**
         * Private to the companion, so only the mappers below use it; it copies id and name one to
         * one.
         */
        private fun MediaTag.toUiTag(): VideoTag {
            return VideoTag(
                id = id,
                name = name
            )
        }

        /**
         * Use case media to ui video item.
         *
         * @receiver [GetVideoListUseCase.Response.VideoItem]
         * @return [VideoItem]
         */
        internal fun GetVideoListUseCase.Response.VideoItem.toUiVideoItem(): VideoItem {
            // The response title goes into description and viewCount into viewerCount. Tags are
            // mapped one by one in their original order, so an empty tag list stays empty.
            return Paid(
                mediaId = mediaId,
                previewImageUrl = previewImageUrl,
                description = title,
                startTime = startTime,
                endTime = endTime,
                viewerCount = viewCount,
                authorName = authorName,
                price = price,
                tags = tags.map { it.toUiTag() }
            )
        }

        /**
         * Use case media to ui video item.
         *
         * @receiver [GetCMTalkMediaListUseCase.Response.MediaItem]
         * @return [VideoItem]
         */
        internal fun GetCMTalkMediaListUseCase.Response.MediaItem.toUiVideoItem(
            hasRead: Boolean
        ): VideoItem {
            // Subtitle fills description and createTime fills startTime. endTime is always an
            // empty string, and hasRead comes from the argument rather than from the response.
            return Featured(
                mediaId = mediaId,
                previewImageUrl = previewImageUrl,
                description = subtitle,
                startTime = createTime,
                endTime = "",
                viewerCount = viewCount,
                videoUrl = videoUrl,
                title = title,
                duration = duration,
                hasRead = hasRead
            )
        }
    }
}
