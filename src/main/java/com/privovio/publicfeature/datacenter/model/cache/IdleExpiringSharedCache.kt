package com.privovio.publicfeature.datacenter.model.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 在有人使用期間共用結果、沒人使用 [idleTimeoutMillis] 後自動丟棄的單例快取。
 *
 * 同一時間最多只執行一次 [load]，且成功之後設定 idle 倒數，期間若有
 * [get] 進來會重置倒數；一旦整段 [idleTimeoutMillis] 都沒有任何呼叫，下一次
 * [get] 會重新執行 [load]。
 *
 * 失敗不會被快取：若任何一次呼叫失敗，會直接把例外丟給那次呼叫的 caller，
 * 並丟棄目前這份共享結果、不啟動 idle 倒數，讓下一次呼叫重新執行 [load]。
 */
class IdleExpiringSharedCache<T>(
    private val scope: CoroutineScope,
    private val idleTimeoutMillis: Long = 5 * 60 * 1000L,
    private val load: suspend () -> T
) {
    private val mutex = Mutex()
    private var cached: Deferred<Result<T>>? = null
    private var evictionJob: Job? = null

    /**
     * 取得結果。cache 沒人時會執行 [load]。
     *
     * @throws Throwable [load] 或實際 API 呼叫丟出的例外(例如 [CancellationException])
     *                   ——這次呼叫會拋出它，但失敗結果本身不會被快取住，下一次
     *                   [get] 會重新執行 [load] 而非拿到同一個暫存失敗。
     */
    suspend fun get(): T {
        val deferred = mutex.withLock {
            // The load runs in scope rather than in the caller, so cancelling one caller never
            // stops the shared load. runCatching makes the deferred complete normally even when
            // load fails.
            cached ?: scope.async { runCatching { load() } }.also { cached = it }
        }
        val result = try {
            // This can throw because this caller was cancelled while the shared load still runs;
            // only a cancelled deferred is discarded.
            deferred.await()
        } catch (throwable: Throwable) {
            // 共享的 deferred 本身被取消(例如整個 scope 被取消)時，已取消的結果
            // 不應該卡在快取裡，所以丟棄後再重拋。
            if (deferred.isCancelled) discardIfCurrent(deferred)
            throw throwable
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            discardIfCurrent(deferred)
            throw throwable
        }
        // 成功才進入 idle 倒數。
        mutex.withLock { scheduleEviction() }
        return result.getOrThrow()
    }

    /**
     * 只有在 [cached] 仍然是 [deferred] 本人時才清空它——避免 A 的失敗姍姍來遲把
     * 「某個更晚才來的 B」已經搶先重新發起的新快取一起清掉。
     *
     * 跑在 [NonCancellable] 裡：呼叫者可能已經被取消，若不包這層，取得 [mutex]
     * 時就會被取消而中途停下來，[cached] 會卡著一個已經失敗、清不掉的 [Deferred]。
     */
    private suspend fun discardIfCurrent(deferred: Deferred<Result<T>>) {
        withContext(NonCancellable) {
            mutex.withLock {
                if (cached === deferred) cached = null
            }
        }
    }

    /** 主動丟棄目前快取與 idle 倒數，下一次 [get] 會重新執行 [load]。 */
    suspend fun invalidate() {
        mutex.withLock {
            // An in-flight load is not cancelled, so callers already awaiting it still get its
            // result.
            cached = null
            evictionJob?.cancel()
            evictionJob = null
        }
    }

    /** 每次使用都重置 idle 倒數——只有在整段 [idleTimeoutMillis] 都沒碰它時才會丟棄。 */
    private fun scheduleEviction() {
        evictionJob?.cancel()
        evictionJob = scope.launch {
            delay(idleTimeoutMillis)
            // The lock keeps this clear from racing a concurrent get.
            mutex.withLock {
                cached = null
                evictionJob = null
            }
        }
    }

    companion object {
        /**
         * 5 * 60 * 1000 = 300000 ms, the same as the constructor default.
         */
        const val DEFAULT_IDLE_TIMEOUT_MILLIS = 5 * 60 * 1000L
    }
}
