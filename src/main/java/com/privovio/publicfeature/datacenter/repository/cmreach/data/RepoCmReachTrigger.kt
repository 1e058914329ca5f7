/*
 * Converts a stored rule-bundle trigger into a closed set of domain triggers, so callers can
 * branch exhaustively over scheduled, event-driven and unrecognised triggers.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

/**
 * Trigger 領域型別：
 * - [Scheduled]：定時推播，[scheduledAtMs] = Unix ms 時戳
 * - [OnEvent]：事件觸發，[eventName]、[params]、[delaySec]
 * - [Unknown]：未列舉的 server-side 變體
 */
sealed class RepoCmReachTrigger {
    data class Scheduled(val scheduledAtMs: Long) : RepoCmReachTrigger()

    data class OnEvent(
        val eventName: String,
        val params: Map<String, String>,
        val delaySec: Long
    ) : RepoCmReachTrigger()

    data object Unknown : RepoCmReachTrigger()

    companion object {
        private const val TRIGGER_KIND_ON_EVENT = "OnEvent"
        private const val TRIGGER_KIND_SCHEDULED = "Scheduled"

        /**
         * A null trigger, an unrecognised kind, or a Scheduled kind without scheduledAtMs all
         * collapse to Unknown instead of producing a partial trigger.
         */
        internal fun CmReachStoredRuleBundle.Trigger?.toDomain(): RepoCmReachTrigger {
            if (this == null) return Unknown
            return when (kind) {
                // Missing fields get defaults: no name becomes an empty string, no delay becomes
                // 0, and each param value is stringified, so a value 5 becomes "5" and null
                // becomes "".
                TRIGGER_KIND_ON_EVENT -> OnEvent(
                    eventName = eventName.orEmpty(),
                    params = (eventParams ?: emptyMap()).mapValues { (_, value) ->
                        value?.toString().orEmpty()
                    },
                    delaySec = delaySec?.toLong() ?: 0L
                )
                TRIGGER_KIND_SCHEDULED -> scheduledAtMs?.let { Scheduled(scheduledAtMs = it) } ?: Unknown
                else -> Unknown
            }
        }
    }
}
