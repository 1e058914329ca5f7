/*
 * Stores and reads YouTube videos through the DAO and passes each batch to the shared
 * YoutubeVideoManager, whose Result each method returns. Both methods run on the injected
 * dispatcher, which is Dispatchers.IO by default.
 */
package com.privovio.community.source.local.youtubevideo

import com.privovio.community.model.youtubevideo.YoutubeVideoManager
import com.privovio.community.source.YoutubeVideoDataSource
import com.privovio.community.variable.video.YoutubeVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class YoutubeVideoLocalDataSource(
    private val youtubeVideoDao: YoutubeVideoDao,
    private val videoManager: YoutubeVideoManager = YoutubeVideoManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : YoutubeVideoDataSource {

    override suspend fun fetchVideoList(
        youtubeChannelId: String,
        amount: Int,
        time: Long?
    ): Result<List<YoutubeVideo>> {
        return withContext(ioDispatcher) {
            // Rows come from getLatestTwentyVideos and are converted one by one with toVideo
            // before they are merged.
            val videos = youtubeVideoDao.getLatestTwentyVideos().map { it.toVideo() }

            videoManager.mergeVideos(videos)
        }
    }

    override suspend fun saveVideoList(
        time: Long?,
        videos: List<YoutubeVideo>
    ): Result<List<YoutubeVideo>> {
        return withContext(ioDispatcher) {
            // Each video becomes a row keyed by youtubeVideoId, and pubDate is stored as epoch
            // milliseconds.
            val youtubeVideoLocals = videos.map {
                YoutubeVideoLocal(
                    id = it.youtubeVideoId,
                    title = it.title,
                    pubTimeMillis = it.pubDate.timeInMillis,
                    authorName = it.authorName,
                    thumbnailUrl = it.thumbnailUrl,
                    viewCount = it.viewCount
                )
            }
            val insertResult = youtubeVideoDao.insertVideos(*youtubeVideoLocals.toTypedArray())
            // The merge runs only when insertVideos returns as many entries as rows were sent. For
            // example, three videos need a three-entry result.
            if (insertResult.size == youtubeVideoLocals.size) {
                if (time == null) {
                    // 沒有時間表示首次載入，以初始化方式合併
                    videoManager.initMergeVideos(videos)
                } else {
                    videoManager.mergeVideos(videos)
                }
            } else {
                // The manager is not called on this path.
                Result.failure(RuntimeException("Save YoutubeVideo count not same to request."))
            }
        }
    }
}
