package com.privovio.publicfeature.feature.cmreach.model.tracking

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Buffers events and flushes them in groups of at most 100.
 *
 * A batch is flushed as soon as it reaches [maxCount] events, or after [maxDelayMs]
 * since the first event was added, whichever comes first.
 *
 * Failed items are re-buffered and attempted up to [maxAttempts] times in total before
 * being dropped for good.
 */
internal class CmReachEventBuffer<T>(
    private val maxCount: Int,
    private val maxDelayMs: Long,
    private val scope: CoroutineScope,
    private val idOf: (T) -> String,
    private val maxAttempts: Int = DEFAULT_MAX_ATTEMPTS,
    private val onFlush: suspend (events: List<T>, persistOnFalse: Boolean) -> List<T>
) {
    /**
     * attempts counts failed flushes so far; a newly added item starts at 0.
     */
    private data class Entry<T>(val item: T, val attempts: Int)

    private val mutex = Mutex()
    private val entries = mutableListOf<Entry<T>>()
    private var timerJob: Job? = null

    /**
     * Buffering happens in a launched coroutine, so add returns first and a flushNow called right
     * after may miss the item.
     */
    fun add(item: T) = addEntry(Entry(item, 0))

    suspend fun flushNow(upload: Boolean = true) {
        // Entries are taken under the lock but flushed outside it, so a slow onFlush never blocks
        // add or the timer.
        val pending = mutex.withLock { takeAllLocked() }
        if (pending.isEmpty()) return
        flush(pending, upload)
    }

    /**
     * Drops all buffered events and cancels the pending flush timer without
     * uploading anything.
     */
    suspend fun clear() {
        // Flushes already taken out keep running, and their failed items can still be re-buffered
        // after this.
        mutex.withLock {
            timerJob?.cancel()
            timerJob = null
            entries.clear()
        }
    }

    private fun addEntry(entry: Entry<T>) {
        scope.launch {
            val toFlush = mutex.withLock {
                entries += entry
                if (entries.size >= maxCount) {
                    takeAllLocked()
                } else {
                    ensureTimerLocked()
                    null
                }
            }
            toFlush?.let { flush(it, true) }
        }
    }

    // Must be called inside mutex.
    private fun takeAllLocked(): List<Entry<T>> {
        val pending = entries.toList()
        entries.clear()
        timerJob?.cancel()
        timerJob = null
        return pending
    }

    // Must be called inside mutex.
    private fun ensureTimerLocked() {
        // Only one timer runs, so the deadline counts from the first buffered event; later adds
        // never extend it.
        if (timerJob?.isActive == true) return
        timerJob = scope.launch {
            delay(maxDelayMs)
            val toFlush = mutex.withLock {
                // Cleared first so takeAllLocked does not cancel this running coroutine, which
                // would abort the flush below.
                timerJob = null
                takeAllLocked()
            }
            if (toFlush.isNotEmpty()) flush(toFlush, true)
        }
    }

    /**
     * Flushes [batch] in chunks of at most [BATCH_LIMIT]. Items whose flush threw, or that
     * were reported back as failed by [onFlush], are re-buffered for another attempt until
     * they exhaust [maxAttempts], at which point they are dropped.
     */
    private suspend fun flush(batch: List<Entry<T>>, upload: Boolean) {
        for (chunk in batch.chunked(BATCH_LIMIT)) {
            val failed = try {
                onFlush(chunk.map { it.item }, upload)
            } catch (error: Throwable) {
                if (error is CancellationException) throw error
                Log.d(TAG, "onFlush failed, re-buffering ${chunk.size} item(s) for retry", error)
                // A throw counts every item in the chunk as failed.
                chunk.map { it.item }
            }
            if (failed.isEmpty()) continue

            // Failures are matched by id, so every entry sharing a failed id is retried.
            val failedIds = failed.map(idOf).toSet()
            chunk.filter { idOf(it.item) in failedIds }
                .map { it.copy(attempts = it.attempts + 1) }
                .filter { it.attempts < maxAttempts }
                .forEach(::addEntry)
        }
    }

    companion object {
        private const val TAG = "CmReachEventBuffer"
        private const val BATCH_LIMIT = 100
        private const val DEFAULT_MAX_ATTEMPTS = 5
    }
}
