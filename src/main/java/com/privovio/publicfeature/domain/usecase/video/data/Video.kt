/*
 * Converts a repository video record into the domain Video. Scalar fields are copied directly, and
 * the nested channel and category records go through their own mappers in this package.
 */
package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideo
import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoCategory

data class Video(
    val title: String,
    val description: String,
    val type: String,
    val youtubeVideoId: String,
    val thumbnail: String,
    val pubDate: Long?,
    val seconds: Long,
    val views: Long,
    val channel: VideoChannel?,
    val categories: List<VideoCategory>
)

/**
 * A null channel stays null instead of failing. Categories keep their order, and an empty category
 * list maps to an empty list.
 */
fun RepoVideo.toVideo(): Video {
    return Video(
        title = title,
        description = description,
        type = type,
        youtubeVideoId = youtubeVideoId,
        thumbnail = thumbnail,
        pubDate = pubDate,
        seconds = seconds,
        views = views,
        channel = channel?.toVideoChannel(),
        categories = categories.map(RepoVideoCategory::toVideoCategory)
    )
}
