package com.privovio.publicfeature.domain.usecase.video.data

/**
 * Only pubDate and channel may be null; every other field is always set.
 */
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
