package com.privovio.publicfeature.datacenter.db

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manages one mutex per lock key so that database operations sharing a key
 * run one at a time.
 */
class PublicFeatureDatabaseLockManager {
    private val locks = mutableMapOf<String, Mutex>()
    private val mapAccessMutex = Mutex()

    /**
     * Executes a block of code with a lock based on the provided key.
     *
     * @param key The key object which provides the name of the lock.
     * @param block The suspending block of code to execute within the lock.
     * @return The result of the block execution.
     */
    suspend fun <T> withLock(
        key: PublicFeatureDatabaseLockKey,
        block: suspend () -> T
    ): T {
        // Name lookup and mutex creation are serialized, so two callers with the same key name
        // always get the same Mutex.
        val mutex = getOrCreateMutex(key.keyName)
        // Mutex is not reentrant: calling withLock again with the same key from inside block
        // suspends forever.
        return mutex.withLock {
            block()
        }
    }

    private suspend fun getOrCreateMutex(key: String): Mutex {
        return mapAccessMutex.withLock {
            locks.getOrPut(key) { Mutex() }
        }
    }
}
