@file:JvmName("VideoListingKt")

package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideo
import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoListing

/**
 * Each list is mapped on its own and keeps its order and size.
 */
fun RepoVideoListing.toVideoListing() = VideoListing(
    todayVideos = todayVideos.map(RepoVideo::toVideo),
    moreVideos = moreVideos.map(RepoVideo::toVideo)
)
