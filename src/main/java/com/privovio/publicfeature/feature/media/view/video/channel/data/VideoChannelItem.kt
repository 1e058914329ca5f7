package com.privovio.publicfeature.feature.media.view.video.channel.data

/**
 * Display-ready fields for one video row; dateText is empty when the video has no publish date.
 */
data class VideoChannelItem(
    val youtubeVideoId: String,
    val title: String,
    val thumbnail: String,
    val dateText: String,
    val durationText: String,
)
