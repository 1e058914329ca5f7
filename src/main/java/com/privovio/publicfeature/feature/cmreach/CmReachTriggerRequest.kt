/*
 * Defines the requests that can trigger CMReach as one sealed interface, so a when expression over
 * them can cover every case.
 */
package com.privovio.publicfeature.feature.cmreach

/**
 * Trigger requests for CMReach.
 */
internal sealed interface CmReachTriggerRequest {
    data class Start(val appVersion: String, val forceRefresh: Boolean) : CmReachTriggerRequest
    data class Event(val eventName: String, val params: Map<String, String>) : CmReachTriggerRequest
    /**
     * These cases carry no data, so each is a single shared instance.
     */
    data object Foreground : CmReachTriggerRequest
    data object Reset : CmReachTriggerRequest
}
