package com.privovio.publicfeature.datacenter.repository.video.data

/**
 * Only pubDate and channel may be null; conversion gives the other fields defaults.
 */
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
