package com.privovio.community.variable.video

import java.util.Calendar

/**
 * A video of the community's YouTube channel.
 */
data class YoutubeVideo(
    val youtubeVideoId: String,
    val title: String,
    val pubDate: Calendar,
    val authorName: String,
    val thumbnailUrl: String,
    val viewCount: Int
)
