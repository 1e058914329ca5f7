package com.privovio.publicfeature.feature.media.view.member.common

import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.domain.usecase.media.member.GetMemberAuthorizedMediaListUseCase
import java.util.Calendar

/**
 * 投顧已授權影片的 item
 *
 * @property mediaId 影片 id
 * @property title 影片標題
 * @property viewCount 播放觀看次數
 * @property price 目前價格
 * @property mediaPlayUrl 影片撥放網址
 * @property previewImageUrl 影片預覽圖網址
 * @property sourceType 影片來源類型
 * @property startTime 影片開始日期
 * @property endTime 影片結束日期
 * @property expireTime 影片過期日期
 * @property authorMemberId 影片作者的 memberId
 * @property mediaDuration 影片時長
 * @property tags 影片標籤列表
 *
 */
data class MemberAuthorizedMediaItem internal constructor(
    val mediaId: Long,
    val title: String,
    val viewCount: Int,
    val price: Int,
    val mediaPlayUrl: String,
    val previewImageUrl: String,
    val sourceType: MediaSourceType,
    val startTime: Calendar?,
    val endTime: Calendar?,
    val expireTime: Calendar? = null,
    val authorMemberId: Long,
    val mediaDuration: Int,
    val tags: List<MediaTag>
)
{

    /**
     * 影片標籤
     *
     * @property id 影片標籤 id
     * @property name 影片標籤名稱
     */
    data class MediaTag internal constructor(
        val id: Int,
        val name: String
    )

    /**
     * Internal, like the constructors, so these items are only built inside this module.
     */
    internal companion object {

        /**
         * The domain tag type is fully qualified because its simple name clashes with the nested
         * MediaTag of this class.
         */
        private fun com.privovio.publicfeature.domain.usecase.media.data.MediaTag.toUiTag() =
            MediaTag(
                id = id,
                name = name
            )


        /**
         * Maps a use-case response item to the UI item, copying fields by name; tags keep their
         * order, and an empty tag list yields an empty list.
         */
        internal fun GetMemberAuthorizedMediaListUseCase.Response.MediaItem.toUiItem() =
            MemberAuthorizedMediaItem(
                mediaId = mediaId,
                title = title,
                viewCount = viewCount,
                price = price,
                previewImageUrl = previewImageUrl,
                mediaPlayUrl = mediaPlayUrl,
                sourceType = sourceType,
                startTime = startTime,
                endTime = endTime,
                authorMemberId = authorMemberId,
                mediaDuration = mediaDuration,
                tags = tags.map { tag -> tag.toUiTag() }
            )

    }

}
