/*
 * Pairs a queued tracking event with its local id and retry count.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

data class CmReachPendingTrackingEvent(
    val localId: Long,
    val event: RepoCmReachTrackingEvent,
    val retryCount: Int,
)
