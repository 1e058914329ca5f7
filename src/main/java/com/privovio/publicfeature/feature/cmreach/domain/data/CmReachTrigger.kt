package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachTrigger

/**
 * Domain model for when a CmReach item should appear.
 * Mirrors [com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachTrigger].
 */
sealed class CmReachTrigger {

    /** Triggered by the named event with the given params, after [delaySec] seconds. */
    data class OnEvent(
        val eventName: String,
        val params: Map<String, String>,
        val delaySec: Long,
    ) : CmReachTrigger()

    /** Triggered at the given time in epoch milliseconds. */
    data class Scheduled(val scheduledAtMs: Long) : CmReachTrigger()

    /** Unknown or unrecognized trigger type. */
    data object Unknown : CmReachTrigger()

    companion object {
        /**
         * No else branch, so every repo subtype must be listed; a new one stops this compiling
         * until mapped here. Being internal and inside the companion, callers import it from
         * CmReachTrigger.Companion.
         */
        internal fun RepoCmReachTrigger.toDomain(): CmReachTrigger = when (this) {
            is RepoCmReachTrigger.OnEvent -> OnEvent(
                eventName = eventName,
                params = params,
                delaySec = delaySec,
            )
            is RepoCmReachTrigger.Scheduled -> Scheduled(scheduledAtMs = scheduledAtMs)
            RepoCmReachTrigger.Unknown -> Unknown
        }
    }
}
