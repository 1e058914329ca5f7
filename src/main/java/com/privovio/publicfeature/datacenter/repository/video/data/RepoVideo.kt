/*
 * Converts a backend video response item into a non-null repository model: missing text becomes
 * empty, missing counts become zero, and the channel and categories go through their own
 * converters.
 */
package com.privovio.publicfeature.datacenter.repository.video.data

import com.privovio.backend2.streamingmedia.service.api.video.VideoResponseBody

data class RepoVideo(
    val title: String,
    val description: String,
    val type: String,
    val youtubeVideoId: String,
    val thumbnail: String,
    val pubDate: Long?,
    val seconds: Long,
    val views: Long,
    val channel: RepoVideoChannel?,
    val categories: List<RepoVideoCategory>
)

/**
 * 物件轉換
 */
fun VideoResponseBody.Video.toRepoVideo(): RepoVideo {
    /**
     * pubDate and a missing channel stay null, and categories lacking an id are dropped, so this
     * list can be shorter than the response's.
     */
    return RepoVideo(
        title = title.orEmpty(),
        description = description.orEmpty(),
        type = type.orEmpty(),
        youtubeVideoId = youtubeVideoId.orEmpty(),
        thumbnail = thumbNail.orEmpty(),
        pubDate = pubDate,
        seconds = seconds ?: 0,
        views = views ?: 0,
        channel = videoChannel?.toRepoVideoChannel(),
        categories = categories?.mapNotNull { it.toRepoVideoCategory() } ?: emptyList()
    )
}
