/*
 * Holds key-value pairs in memory, dropping any entry not read or written within
 * idleTimeoutMillis. After each write, it trims the least recently accessed entries down to
 * maxSize. Every public method takes one lock, and read, write and size purge idle entries first,
 * so read returns only entries touched within the timeout. Time comes from the currentTimeMillis
 * function.
 */
package com.privovio.publicfeature.datacenter.model.cache

/**
 * In-memory cache with an idle timeout per entry.
 */
class IdleExpiringMemoryCache<K, V>(
    private val idleTimeoutMillis: Long = DEFAULT_IDLE_TIMEOUT_MILLIS,
    private val maxSize: Int = DEFAULT_MAX_SIZE,
    private val currentTimeMillis: () -> Long = { System.currentTimeMillis() }
) {
    private val lock = Any()
    // The true flag selects access order, so gets and puts move a key to the end and iteration
    // starts at the least recently used key.
    private val cachedEntries =
        LinkedHashMap<K, Entry<V>>(INITIAL_CAPACITY, LOAD_FACTOR, true)

    fun read(keys: Collection<K>): Map<K, V> = synchronized(lock) {
        evictExpired()

        val now = currentTimeMillis()
        keys.mapNotNull { key ->
            val entry = cachedEntries[key] ?: return@mapNotNull null
            entry.lastAccessMillis = now
            key to entry.value
        }.toMap()
    }

    fun write(values: Map<K, V>) = synchronized(lock) {
        evictExpired()

        val now = currentTimeMillis()
        values.forEach { (key, value) ->
            cachedEntries[key] = Entry(
                value = value,
                lastAccessMillis = now
            )
        }
        evictOverflow()
    }

    fun clear() = synchronized(lock) {
        cachedEntries.clear()
    }

    fun size(): Int = synchronized(lock) {
        evictExpired()
        cachedEntries.size
    }

    private fun evictExpired() {
        if (cachedEntries.isEmpty()) return

        val now = currentTimeMillis()
        val expireBefore = now - idleTimeoutMillis

        val iterator = cachedEntries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // With the default 300000 ms timeout and now = 1000000, an entry last touched at
            // 700000 or earlier is removed.
            if (entry.value.lastAccessMillis <= expireBefore) {
                iterator.remove()
            }
        }
    }

    private fun evictOverflow() {
        if (cachedEntries.size <= maxSize) return

        val iterator = cachedEntries.keys.iterator()
        // Removes entries from the least recently accessed end until the size is back to maxSize;
        // for example, 4003 entries lose three.
        while (cachedEntries.size > maxSize && iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
    }

    private class Entry<V>(
        val value: V,
        var lastAccessMillis: Long
    )

    companion object {
        const val DEFAULT_IDLE_TIMEOUT_MILLIS = 5 * 60 * 1000L
        const val DEFAULT_MAX_SIZE = 4000

        private const val INITIAL_CAPACITY = 16
        private const val LOAD_FACTOR = 0.75f
    }
}
