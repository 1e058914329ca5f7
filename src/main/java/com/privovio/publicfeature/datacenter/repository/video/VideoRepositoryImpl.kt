/*
 * Fetches video details, video listings and a channel's videos from StreamingMediaWeb and maps
 * them to repository models. Each call runs on the provider's IO dispatcher and returns failures
 * inside a Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.video

import com.privovio.backend2.streamingmedia.service.StreamingMediaWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideo
import com.privovio.publicfeature.datacenter.repository.video.data.RepoVideoListing
import com.privovio.publicfeature.datacenter.repository.video.data.toRepoVideo
import com.privovio.publicfeature.datacenter.repository.video.data.toRepoVideoListing
import kotlinx.coroutines.withContext

/**
 * Passing a different dispatcherProvider changes which dispatcher every call runs on.
 */
class VideoRepositoryImpl(
    private val streamingMediaWeb: StreamingMediaWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : VideoRepository {

    override suspend fun getVideoInfo(videoId: String): Result<RepoVideo> = withContext(dispatcherProvider.io()) {
        runCatching {
            // getOrThrow turns a failed service Result into an exception so runCatching reports
            // it; an exception from toRepoVideo is caught the same way.
            streamingMediaWeb.getVideoInfo(videoId).getOrThrow().toRepoVideo()
        }
    }

    override suspend fun getVideoListing(
        time: Long?,
        amount: Int,
        categories: List<String>?
    ): Result<RepoVideoListing> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Nullable time and categories are passed through unchanged.
            streamingMediaWeb.getVideo(
                categories = categories,
                time = time,
                amount = amount
            ).getOrThrow().toRepoVideoListing()
        }
    }

    override suspend fun getChannelVideos(channelId: String, amount: Int, time: Long?): Result<List<RepoVideo>> = withContext(dispatcherProvider.io()) {
        runCatching {
            // One item failing toRepoVideo fails the whole list, while an empty service list
            // yields an empty success.
            streamingMediaWeb.getChannelVideos(channelId, amount, time).getOrThrow().map {
                it.toRepoVideo()
            }
        }
    }
}
