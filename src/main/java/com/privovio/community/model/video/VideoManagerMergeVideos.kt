/*
 * Merges a fetched page of videos into the manager's cache, then reports the cache through
 * getCachedVideos. Entries from lastTimeFetchList that follow the oldest merged video are folded
 * in as well.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.CMoneyVideo

internal suspend fun VideoManager.mergeVideos(
    videos: List<CMoneyVideo>,
    block: suspend (Result<List<CMoneyVideo>>) -> Unit
) {
    // An empty page leaves the cache untouched and only reports it.
    if (videos.isEmpty()) {
        getCachedVideos(block = block)
        return
    }
    val mergeVideos = videos.asSequence()
        .plus(cachedVideos)
        .distinctBy {
            it.id
        }
        .sortedByDescending {
            it.id
        }
        .toList()
    val lastVideo = mergeVideos.lastOrNull()
    val index = lastTimeFetchList.indexOfFirst {
        it.id == lastVideo?.id
    }
    if (index == -1 || index == lastTimeFetchList.lastIndex) {
        cachedVideos.clear()
        cachedVideos.addAll(mergeVideos)
    } else {
        // Append the videos fetched last time that follow the oldest merged video
        val nextVideo = lastTimeFetchList.subList(
            fromIndex = index + 1,
            toIndex = lastTimeFetchList.lastIndex
        )
        val newMergeVideos = mergeVideos
            .asSequence()
            .plus(nextVideo)
            .distinctBy {
                it.id
            }.sortedByDescending {
                it.id
            }
            .toList()
        cachedVideos.clear()
        cachedVideos.addAll(newMergeVideos)
    }
    getCachedVideos(block)
}
