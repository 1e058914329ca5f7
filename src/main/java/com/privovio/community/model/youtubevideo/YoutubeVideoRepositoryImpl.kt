/*
 * Fetches a channel's video list remote-first on the IO dispatcher, but always returns what the
 * local source yields. On remote success the videos are saved locally under time and then read
 * back from the local source. On remote failure the local source is read directly, so the caller
 * still gets its stored list.
 */
package com.privovio.community.model.youtubevideo

import com.privovio.community.source.YoutubeVideoDataSource
import com.privovio.community.variable.video.YoutubeVideo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Default Implement of [YoutubeVideoRepository]
 *
 * @param localDataSource 從地端取得youtube表
 * @param remoteDataSource 從遠端取得youtube表
 */
class YoutubeVideoRepositoryImpl(
    private val localDataSource: YoutubeVideoDataSource,
    private val remoteDataSource: YoutubeVideoDataSource,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : YoutubeVideoRepository {

    override suspend fun fetchVideoList(
        youtubeChannelId: String,
        amount: Int,
        time: Long?,
    ): Result<List<YoutubeVideo>> {
        return withContext(dispatcher.io()) {
            val remoteResult = remoteDataSource.fetchVideoList(youtubeChannelId, amount, time)
            val exception = remoteResult.exceptionOrNull()
            // The remote exception is dropped here; only the local source's result reaches the
            // caller.
            if (exception != null) {
                localDataSource.fetchVideoList(youtubeChannelId, amount, time)
            } else {
                val videos = remoteResult.getOrThrow()
                localDataSource.saveVideoList(time, videos)
                // The returned list comes from the local source after saving, not directly from
                // the remote response.
                localDataSource.fetchVideoList(youtubeChannelId, amount, time)
            }
        }
    }
}
