/*
 * Holds the created delegate's id and an optional state, one of two singleton cases.
 */
package com.privovio.pocket_domain.tw.repository.delegate.create.data

data class TwRepoCreateDelegateRes(
    val delegateState: DelegateState?,
    val delegateId: String
) {
    sealed class DelegateState {
        object Reserve : DelegateState()
        object InMarket : DelegateState()
    }
}
