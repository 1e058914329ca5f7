/*
 * Pairs a queued decision trace with its local id and retry count.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

data class CmReachPendingDecisionTrace(
    val localId: Long,
    val trace: RepoCmReachDecisionTrace,
    val retryCount: Int,
)
