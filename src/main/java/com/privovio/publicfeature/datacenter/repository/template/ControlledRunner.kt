/*
 * Deduplicates concurrent suspend calls: the first caller publishes a lazy Deferred in activeTask
 * and runs the block, and later callers await that same Deferred, including its exception.
 */
package com.privovio.publicfeature.datacenter.repository.template

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicReference

/**
 * 同一時間只讓一個 block 執行：執行中時，後到的呼叫等待並取得同一個結果
 */
class ControlledRunner<T> {

    /**
     * 執行中的工作；結束後清為 null
     */
    val activeTask = AtomicReference<Deferred<T>?>(null)

    /**
     * 有工作執行中時等待它的結果，否則執行 [block]
     */
    suspend fun joinPreviousOrRun(block: suspend () -> T): T {
        // Fast path: join a running task, rethrowing its failure.
        activeTask.get()?.let { return it.await() }
        return coroutineScope {
            // LAZY keeps the block from running unless this task wins the compareAndSet below.
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            // Clears the slot only if it still holds this task.
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            while (true) {
                if (activeTask.compareAndSet(null, newTask)) {
                    return@coroutineScope newTask.await()
                }
                // Another caller started first: wait for its result instead of running again.
                val current = activeTask.get()
                if (current != null) {
                    // Cancelling the never-started loser means its block never runs.
                    newTask.cancel()
                    return@coroutineScope current.await()
                }
                // The slot emptied between the two reads; retry.
                yield()
            }
            @Suppress("UNREACHABLE_CODE")
            throw IllegalStateException()
        }
    }
}
