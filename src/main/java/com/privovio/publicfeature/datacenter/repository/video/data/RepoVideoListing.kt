package com.privovio.publicfeature.datacenter.repository.video.data

/**
 * A section absent from the response arrives here as an empty list.
 */
data class RepoVideoListing(
    val todayVideos: List<RepoVideo>,
    val moreVideos: List<RepoVideo>
)
