/*
 * Carries the result of a volume change. It has the same shape as the price-change result, but its
 * nested DelegateState is a separate type from the one in that result.
 */
package com.privovio.pocket_domain.tw.repository.delegate.changevolume.data

data class TwRepoChangeDelegateVolumeRes(
    val delegateState: DelegateState?,
    val delegateId: String
) {
    sealed class DelegateState {
        object Reserve: DelegateState()//預約單
        object InMarket: DelegateState()//在庫單
    }
}
