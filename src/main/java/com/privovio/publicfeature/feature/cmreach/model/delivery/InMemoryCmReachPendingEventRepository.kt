package com.privovio.publicfeature.feature.cmreach.model.delivery

import java.util.LinkedHashMap

class InMemoryCmReachPendingEventRepository(
    private val capacity: Int = DEFAULT_CAPACITY,
    private val ttlMs: Long = DEFAULT_TTL_MS,
) : CmReachPendingEventRepository {

    /**
     * `LinkedHashMap` preserves insertion order, so when capacity is exceeded
     * the oldest entry is the first one when iterating.
     */
    private val entries = LinkedHashMap<String, CmReachPendingEventRepository.Pending>()

    override fun offer(
        eventName: String,
        params: Map<String, String>,
        occurredAtMs: Long,
    ) {
        // Re-offer moves the entry to the tail of the insertion order.
        entries.remove(eventName)
        entries[eventName] = CmReachPendingEventRepository.Pending(
            eventName = eventName,
            params = params,
            occurredAtMs = occurredAtMs,
        )
        while (entries.size > capacity) {
            // The break stops the loop when capacity is zero or negative and the map is already
            // empty.
            val oldest = entries.keys.firstOrNull() ?: break
            entries.remove(oldest)
        }
    }

    override fun drain(nowMs: Long): List<CmReachPendingEventRepository.Pending> {
        // The age check is inclusive: with the default 60_000 ms TTL, an entry stamped 1_000 is
        // kept when drained at 61_000 and dropped at 61_001.
        val alive = entries.values.filter { nowMs - it.occurredAtMs <= ttlMs }
        // Both kept and stale entries are removed, so anything returned that fails again must be
        // offered again to stay queued.
        entries.clear()
        return alive
    }

    override val size: Int
        get() = entries.size

    override fun clear() {
        entries.clear()
    }

    companion object {
        const val DEFAULT_CAPACITY = 16
        const val DEFAULT_TTL_MS = 60_000L
    }
}
