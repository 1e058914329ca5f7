@file:JvmName("VideoKt")

package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideo
import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoCategory

/**
 * A null channel stays null, and categories are mapped one by one in order, so an empty list stays
 * empty.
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
