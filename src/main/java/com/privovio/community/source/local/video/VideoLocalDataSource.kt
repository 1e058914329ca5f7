/*
 * Both fetch calls ignore their paging, charge-type and tag arguments and hand the stored videos
 * to the block. A save first writes the posts to the database. It then merges them into the
 * VideoManager's cached list, which reaches the caller's block through mergeVideos. After a save,
 * the manager's last-fetch list holds only that save's posts.
 */
package com.privovio.community.source.local.video

import com.privovio.community.model.video.VideoManager
import com.privovio.community.model.video.mergeVideos
import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.CMoneyVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The videos kept in the local database: what the last fetches saved, newest release first.
 */
internal class VideoLocalDataSource(
    private val videoDao: VideoDao,
    private val videoManager: VideoManager = VideoManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoDataSource {

    /**
     * Reads on the IO dispatcher and wraps any database error in a failed Result.
     */
    private suspend fun latest(): Result<List<CMoneyVideo>> = withContext(ioDispatcher) {
        runCatching { videoDao.getLatestTwentyPosts().map { it.toVideo() } }
    }

    override suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int>,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) = block(latest())

    override suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) = block(latest())

    /**
     * Stores [posts]; the first page ([skipCount] 0) replaces the merged list, later pages are
     * merged into it. [block] gets the whole merged list.
     */
    override suspend fun saveVideoList(
        skipCount: Int,
        posts: List<CMoneyVideo>,
        block: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) {
        val saved = withContext(ioDispatcher) {
            runCatching { videoDao.insertPosts(*posts.map { VideoPostLocal(it) }.toTypedArray()) }
        }
        // A failed insert hands its error to block and returns before the manager's lists are
        // touched.
        saved.exceptionOrNull()?.let { return block(Result.failure(it)) }
        // Clearing first makes the first page start a fresh cache. For example, a save with
        // skipCount 20 merges into the videos already cached.
        if (skipCount == 0) {
            videoManager.cachedVideos.clear()
        }
        videoManager.mergeVideos(posts, block)
        videoManager.lastTimeFetchList.clear()
        videoManager.lastTimeFetchList.addAll(posts)
    }
}
