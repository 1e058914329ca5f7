/*
 * Carries the result of a price change: the delegate id, plus a state that may be null and is
 * otherwise either Reserve or InMarket.
 */
package com.privovio.pocket_domain.tw.repository.delegate.changeprice.data

data class TwRepoChangeDelegatePriceRes(
    val delegateState: DelegateState?,
    val delegateId: String
) {
    sealed class DelegateState {
        object Reserve: DelegateState()//預約單
        object InMarket: DelegateState()//在庫單
    }
}
