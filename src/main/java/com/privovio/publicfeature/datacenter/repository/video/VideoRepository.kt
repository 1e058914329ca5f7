/*
 * Declares suspending video lookups that return a Result holding either the data or the failure:
 * one video by id, a listing capped by amount with an optional time and optional categories, and a
 * channel's videos.
 */
package com.privovio.publicfeature.datacenter.repository.video

import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideo
import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoListing

interface VideoRepository {
    suspend fun getVideoInfo(
        videoId: String,
    ): Result<RepoVideo>

    suspend fun getVideoListing(
        time: Long?,
        amount: Int,
        categories: List<String>?
    ): Result<RepoVideoListing>

    suspend fun getChannelVideos(
        channelId: String,
        amount: Int,
        time: Long?,
    ): Result<List<RepoVideo>>
}
