package com.privovio.publicfeature.feature.cmreach.model.delivery

/**
 * Storage for events whose delivery has failed and should be retried later.
 *
 * The repository is a pure value store: no coroutine, no timer, no scheduled
 * executor. Stale entries are dropped lazily inside [drain] by comparing each
 * event's [Pending.occurredAtMs] against the caller-supplied `nowMs`.
 */
interface CmReachPendingEventRepository {

    /**
     * Enqueue a single event. If an entry with the same [eventName] exists
     * it is dropped first so the latest params/timestamp win (dedupe).
     */
    fun offer(eventName: String, params: Map<String, String>, occurredAtMs: Long)

    /**
     * Remove and return every non-stale entry. Stale entries
     * (`nowMs - occurredAtMs > ttlMs`) are silently dropped.
     *
     * Returning an empty list is valid and means "nothing to retry".
     */
    fun drain(nowMs: Long): List<Pending>

    /** Current in-memory count. */
    val size: Int

    /** Discard everything. */
    fun clear()

    /**
     * Entries are keyed by eventName, so at most one Pending per name is held. occurredAtMs and
     * drain's nowMs must come from the same clock.
     */
    data class Pending(
        val eventName: String,
        val params: Map<String, String>,
        val occurredAtMs: Long,
    )
}
