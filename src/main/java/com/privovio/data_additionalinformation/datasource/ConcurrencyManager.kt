/*
 * Shares one in-flight request among callers that pass the same keys, so only the first caller
 * runs requestAction and the others await its Deferred. A mutex guards the map from each key to
 * its expiry time and Deferred. Each caller removes that entry once its own await returns.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 管理同時間呼叫同一個 api 只取最快回來的結果
 * [validInterval] 有效期限
 */
internal class ConcurrencyManager<T: Any>(
    private val timeProvider: TimeProvider,
    private val validInterval: Long,
    private val dispatcherProvider: DispatcherProvider
) {

    private val deferredMap = mutableMapOf<String, Pair<Long, Deferred<Result<T>>>>()
    private val mutex = Mutex()

    suspend fun get(vararg key: Any, requestAction: suspend () -> Result<T>): Result<T> = withContext(dispatcherProvider.compute()) {
        val currentMilli = timeProvider.utcTime().timeInMillis
        // Keys are joined with commas, so get(1, "x") and get("1,x") share one entry.
        val identify = key.joinToString(",")

        val deferred = mutex.withLock {
            val (expiredMilli, deferred) = deferredMap[identify] ?: (0L to null)

            // Starting at 1000 with validInterval 5000, an active request is reused until 6000.
            if (deferred == null || !deferred.isActive || currentMilli >= expiredMilli) {
                // NonCancellable detaches the request from this caller, so cancelling the starter
                // does not fail the others waiting on it.
                async(NonCancellable) {
                    requestAction()
                }.apply {
                    deferredMap[identify] = (currentMilli + validInterval) to this
                }
            } else {
                deferred
            }
        }

        val result = deferred.await()

        // Removing the entry after the result arrives means later calls start a fresh request.
        mutex.withLock {
            deferredMap.remove(identify)
        }

        result
    }
}
