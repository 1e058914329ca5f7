/*
 * Converts a repository listing into the domain VideoListing by mapping each of its two video
 * lists through RepoVideo.toVideo.
 */
package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideo
import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoListing

data class VideoListing(
    val todayVideos: List<Video>,
    val moreVideos: List<Video>
)

/**
 * Order within each list is preserved, and an empty list stays empty.
 */
fun RepoVideoListing.toVideoListing() = VideoListing(
    todayVideos = todayVideos.map(RepoVideo::toVideo),
    moreVideos = moreVideos.map(RepoVideo::toVideo)
)
