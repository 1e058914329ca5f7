/*
 * Models one live room for the repository layer and converts the backend Room into it, replacing
 * missing text with empty strings, a missing view count with 0 and a missing auth flag with false.
 */
package com.privovio.publicfeature.datacenter.repository.cmtalk.data

import com.privovio.backend2.cmtalk.service.api.getcmoneylivelist.Room

data class RepoCMTalkLive(
    val mediaId: Long,
    val title: String,
    val subtitle: String,
    val createTimeInMillis: Long?,
    val description: String,
    val host: String,
    val startTimeInMillis: Long?,
    val endTimeInMillis: Long?,
    val liveRoomUrl: String,
    val viewCount: Int,
    val previewImageUrl: String,
    val roomStatus: RepoCMTalkLiveRoomStatus,
    val hasAuth: Boolean,
    val imageName: String
) {
    companion object {
        /**
         * Converts a room to a live item; rooms without an id yield null. Times are converted from seconds to milliseconds.
         */
        internal fun Room.toRepoLiveMedia(): RepoCMTalkLive? {
            return RepoCMTalkLive(
            mediaId = id ?: return null,
            title = title.orEmpty(),
            subtitle = subtitle.orEmpty(),
            createTimeInMillis = createTime?.let { it * 1000 },
            description = description.orEmpty(),
            host = host.orEmpty(),
            startTimeInMillis = startTime?.let { it * 1000 },
            endTimeInMillis = endTime?.let { it * 1000 },
            liveRoomUrl = url.orEmpty(),
            viewCount = viewCount ?: 0,
            previewImageUrl = thumbnailUrl.orEmpty(),
            roomStatus = RepoCMTalkLiveRoomStatus.valueOf(roomStatus),
            hasAuth = hasAuth ?: false,
            imageName = imageName.orEmpty()
        )
        }
    }
}
