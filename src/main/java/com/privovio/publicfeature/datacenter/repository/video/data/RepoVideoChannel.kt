/*
 * Holds a video's channel details and converts the backend channel record into them, turning
 * missing text into empty strings.
 */
package com.privovio.publicfeature.datacenter.repository.video.data

import com.privovio.backend2.streamingmedia.service.api.video.VideoResponseBody

/**
 * 頻道資訊
 */
data class RepoVideoChannel(
    val id: String,
    val name: String,
    val description: String,
    val thumbnail: String,
    val isFollowed: Boolean
)

/**
 * 物件轉換
 */
fun VideoResponseBody.Video.VideoChannel.toRepoVideoChannel(): RepoVideoChannel {
    /**
     * An unknown follow state is treated as not followed.
     */
    return RepoVideoChannel(
        id = id.orEmpty(),
        name = name.orEmpty(),
        description = description.orEmpty(),
        thumbnail = thumbNail.orEmpty(),
        isFollowed = isFollowed ?: false
    )
}
