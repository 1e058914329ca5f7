/*
 * Pairs a delegateId with a nullable DelegateState, so callers must handle null besides Reserve
 * and InMarket.
 */
package com.privovio.pocket_domain.tw.repository.delegate.delete.data

data class TwRepoDeleteDelegateRes(
    val delegateState: DelegateState?,
    val delegateId: String
) {
    sealed class DelegateState {
        object Reserve : DelegateState()
        object InMarket : DelegateState()
    }
}
