package com.privovio.publicfeature.feature.media.view.live.common

import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetCMTalkLiveListUseCase
import com.privovio.publicfeature.domain.usecase.media.data.MediaTag
import com.privovio.publicfeature.domain.usecase.media.live.GetLiveMediaListUseCase
import com.privovio.publicfeature.feature.media.view.live.common.LiveRoomStatus.Companion.toUiStatus
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus.Companion.toUiLiveStatus
import java.util.Calendar

/**
 *
 * Live item ui state
 *
 * @property mediaId Identity of live media.
 * @property title Title of live media.
 * @property previewImageUrl Preview image of live media.
 * @property viewerCount Such and such people view this live media.
 * @property startTime Live media start time.
 * @property endTime Live media end time.
 * @property liveStatus Live status.
 *
 */
sealed class LiveItem {

    abstract val mediaId: Long

    abstract val title: String

    abstract val previewImageUrl: String

    /**
     * For both subclasses this is filled from the response's viewCount.
     */
    abstract val viewerCount: Int

    /**
     * Start and end times may be null. The mappers pass them through unchanged, so consumers must
     * handle missing times.
     */
    abstract val startTime: Calendar?

    abstract val endTime: Calendar?

    /**
     * Live status.
     *
     * @see LiveStatus
     */
    abstract val liveStatus: LiveStatus

    abstract val hasAuth: Boolean

    /**
     * Tags.
     */
    abstract val tags: List<LiveTag>

    /**
     * These mappers are extensions declared in the companion, so callers must import them from it.
     * Being internal, they are visible only within this module.
     */
    companion object {

        // This is private, so LiveTag is built from MediaTag only inside these mappers. Only id
        // and name are copied.
        private fun MediaTag.toUiTag(): LiveTag {
            return LiveTag(
                id = id,
                name = name
            )
        }

        // Every item from the live media list becomes Paid, whatever its liveStatus or price. The
        // response's viewCount feeds viewerCount.
        internal fun GetLiveMediaListUseCase.Response.LiveItem.toUiLiveItem(): LiveItem {
            return Paid(
                mediaId = mediaId,
                title = title,
                previewImageUrl = previewImageUrl,
                viewerCount = viewCount,
                startTime = startTime,
                endTime = endTime,
                liveStatus = liveStatus.toUiLiveStatus(),
                authorName = authorName,
                price = price,
                hasAuth = hasAuth,
                tags = tags.map {
                    // Tags are mapped one to one, so order and duplicates are kept and an empty
                    // list stays empty.
                    it.toUiTag()
                }
            )
        }

        // Every CMTalk response item becomes Featured. No tags are passed, so its tags are always
        // the default empty list.
        internal fun GetCMTalkLiveListUseCase.Response.LiveItem.toUiLiveItem(): LiveItem {
            return Featured(
                mediaId = mediaId,
                title = title,
                previewImageUrl = previewImageUrl,
                viewerCount = viewCount,
                startTime = startTime,
                endTime = endTime,
                liveStatus = liveStatus.toUiLiveStatus(),
                host = host,
                subtitle = subtitle,
                liveRoomUrl = liveRoomUrl,
                createTime = createTime,
                roomStatus = roomStatus.toUiStatus(),
                imageName = imageName,
                hasAuth = hasAuth
            )
        }
    }

    /**
     * Paid live item.
     *
     * @property authorName Name of author user.
     * @property price Price of live media.
     */
    data class Paid(
        override val mediaId: Long,
        override val title: String,
        override val previewImageUrl: String,
        override val viewerCount: Int,
        override val startTime: Calendar?,
        override val endTime: Calendar?,
        override val liveStatus: LiveStatus,
        override val hasAuth: Boolean,
        override val tags: List<LiveTag>,
        val authorName: String,
        val price: Int
    ) : LiveItem()

    /**
     * Featured live item with a live room.
     *
     * @property host Host of the live room.
     * @property subtitle The introduction about live media.
     * @property liveRoomUrl The URL of live room.
     * @property createTime The time create the room.
     * @property roomStatus The status of live room.
     * @property imageName The name of live room image.
     */
    data class Featured(
        override val mediaId: Long,
        override val title: String,
        override val previewImageUrl: String,
        override val viewerCount: Int,
        override val startTime: Calendar?,
        override val endTime: Calendar?,
        override val liveStatus: LiveStatus,
        override val hasAuth: Boolean,
        override val tags: List<LiveTag> = emptyList(),
        val host: String,
        val subtitle: String,
        val liveRoomUrl: String,
        val createTime: Calendar?,
        val roomStatus: LiveRoomStatus,
        val imageName: String
    ) : LiveItem()

    /**
     * LiveItem Tag
     *
     * @property id Identity of the tag.
     * @property name Name of the tag.
     */
    data class LiveTag(
        val id: Int,
        val name: String
    )
}
