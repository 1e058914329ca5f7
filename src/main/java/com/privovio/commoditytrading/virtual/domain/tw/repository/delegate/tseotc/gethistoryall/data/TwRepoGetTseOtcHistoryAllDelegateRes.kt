/*
 * Holds the delegate orders from a history query as a non-null list that may be empty.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gethistoryall.data

import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.data.TwRepoTseOtcDelegateOrder

data class TwRepoGetTseOtcHistoryAllDelegateRes(
    val delegateList: List<TwRepoTseOtcDelegateOrder>
)
