/*
 * Keeps an in-memory list of videos ordered newest first by pubDate and updates it on the given
 * dispatcher. mergeVideos folds incoming videos into the cached ones, dropping repeats by
 * youtubeVideoId, while initMergeVideos replaces the cache outright. Both methods return a
 * snapshot copy of the cache wrapped in Result.success.
 */
package com.privovio.community.model.youtubevideo

import com.privovio.community.variable.video.YoutubeVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manager for the operate youtube video list.
 */
class YoutubeVideoManager(private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default) {
    /**
     * Persists between calls; both methods clear and refill this same list in place.
     */
    private val cachedVideos = ArrayList<YoutubeVideo>()

    /**
     * 進行主頁資料與快取資料的融合
     */
    suspend fun mergeVideos(videos: List<YoutubeVideo>): Result<List<YoutubeVideo>> {
        return withContext(operatorDispatcher) {
            // Empty input leaves the cache untouched and just returns a copy of it.
            if (videos.isEmpty()) {
                return@withContext Result.success(cachedVideos.toList())
            }
            // Incoming videos come before cached ones, and distinctBy keeps the first occurrence,
            // so an incoming video replaces the cached one with the same ID; e.g. incoming A' plus
            // cached A, B gives A', B before sorting.
            val newVideos = videos.asSequence()
                .plus(cachedVideos)
                .distinctBy { video ->
                    video.youtubeVideoId
                }
                .sortedByDescending { video ->
                    video.pubDate
                }
                .toList()
            cachedVideos.clear()
            cachedVideos.addAll(newVideos)
            // Returning a copy keeps later cache updates from changing a list the caller already
            // holds.
            cachedVideos
                .toList()
                .let {
                    Result.success(it)
                }
        }
    }

    /**
     * Replaces the cached videos with the given list, sorted in descending order.
     */
    suspend fun initMergeVideos(
        videos: List<YoutubeVideo>,
    ): Result<List<YoutubeVideo>> {
        return withContext(operatorDispatcher) {
            cachedVideos.clear()
            // The sort is stable, so videos with equal pubDate keep their input order.
            cachedVideos.addAll(videos.sortedByDescending { video -> video.pubDate })
            cachedVideos
                .toList()
                .let {
                    Result.success(it)
                }
        }
    }
}
