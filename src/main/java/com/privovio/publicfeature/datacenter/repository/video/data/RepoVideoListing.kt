/*
 * Splits a backend video response into today's videos and more videos, each converted with
 * toRepoVideo.
 */
package com.privovio.publicfeature.datacenter.repository.video.data

import com.privovio.backend2.streamingmedia.service.api.video.VideoResponseBody

data class RepoVideoListing(
    val todayVideos: List<RepoVideo>,
    val moreVideos: List<RepoVideo>
)

fun VideoResponseBody.toRepoVideoListing(): RepoVideoListing {
    /**
     * A missing list becomes empty rather than null.
     */
    return RepoVideoListing(
        todayVideos = this.todayVideos?.map { it.toRepoVideo() } ?: emptyList(),
        moreVideos = this.moreVideos?.map { it.toRepoVideo() } ?: emptyList()
    )
}
