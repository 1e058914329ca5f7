/*
 * Keeps media models in memory, keyed by id, behind one mutex so each public suspend call works on
 * the map alone. Updates merge by id, with a later entry replacing an earlier one. Reads return a
 * new list sorted newest publish date first. Setting play state clears the flag on every cached
 * item first, so after that call only the given item can be marked playing.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MediaCache {

    private val mutex = Mutex()

    /**
     * Key is [MediaModel.id]
     */
    private val mediaCache: MutableMap<String, MediaModel> = mutableMapOf()

    suspend fun updateCache(list: List<MediaModel>): List<MediaModel> {
        return mutex.withLock {
            list.forEach { mediaModel ->
                mediaCache[mediaModel.id] = mediaModel
            }

            return mediaCache.values.sortedByDescending {
                it.publishDate
            }
        }
    }

    suspend fun getCachedList(): List<MediaModel> {
        return mutex.withLock {
            return mediaCache.values.sortedByDescending {
                it.publishDate
            }
        }
    }

    suspend fun updateMediaPassedTime(media: MediaModel, time: Long) {
        mutex.withLock {
            mediaCache[media.id] = media.copy(secondsPassed = time)
        }
    }

    suspend fun releaseCache() {
        mutex.withLock {
            mediaCache.clear()
        }
    }

    suspend fun updateMediaPlayState(media: MediaModel, isPlaying: Boolean): MediaModel {
        return mutex.withLock {
            // Must run before the store below, or the new item's flag would be cleared too.
            resetAllPlayState()
            val newMedia = media.copy(isPlaying = isPlaying)
            mediaCache[media.id] = newMedia
            return@withLock newMedia
        }
    }

    /**
     * Must be called with the mutex held.
     */
    private fun resetAllPlayState() {
        mediaCache.values.map {
            val newMedia = it.copy(isPlaying = false)
            mediaCache[it.id] = newMedia
        }
    }
}
