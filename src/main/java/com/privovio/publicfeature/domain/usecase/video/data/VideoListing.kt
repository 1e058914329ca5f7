package com.privovio.publicfeature.domain.usecase.video.data

/**
 * Today's videos and the remaining videos are kept as two separate lists.
 */
data class VideoListing(
    val todayVideos: List<Video>,
    val moreVideos: List<Video>
)
