/*
 * Runs suspend blocks one at a time: afterPrevious waits for the mutex, runs its block and
 * releases the mutex in finally, even if the block throws.
 */
package com.privovio.publicfeature.datacenter.repository.template

import kotlinx.coroutines.sync.Mutex

/**
 * 確保同一時間只執行一個 block
 * 前一個還沒有結束時，後面就會被塞住等待
 */
class SingleRunner {
    private val mutex = Mutex()
    suspend fun <T> afterPrevious(block: suspend () -> T): T {
        mutex.lock()
        return try {
            block()
        } finally {
            mutex.unlock()
        }
    }
}
