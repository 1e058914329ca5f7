/*
 * Holds a batch response result: the accepted count and the rejected ids with optional reasons.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

import com.privovio.backend2.cmreach.service.api.common.BatchResultResponseBody

data class RepoCmReachBatchAck(
    val accepted: Int,
    val rejected: List<RejectedItem>,
) {
    data class RejectedItem(val id: String, val reason: String?)

    companion object {
        /**
         * A null accepted count becomes 0, a null list becomes empty, and rejected items that lack
         * an id are dropped.
         */
        internal fun BatchResultResponseBody.toRepoModel(): RepoCmReachBatchAck = RepoCmReachBatchAck(
            accepted = accepted ?: 0,
            rejected = rejected?.mapNotNull { item ->
                item.id?.let { id -> RejectedItem(id, item.reason) }
            } ?: emptyList(),
        )
    }
}
