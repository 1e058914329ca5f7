/*
 * Closed set of refresh states; only Error carries data, the failure's throwable.
 */
package com.privovio.publicfeature.order.feature.deal

sealed class DealRefreshState {
    object Pending : DealRefreshState()
    object Refreshing : DealRefreshState()
    data class Error(val t: Throwable) : DealRefreshState()
    object Success : DealRefreshState()
}
