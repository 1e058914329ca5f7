/*
 * Holds today's delegate orders as a non-null list, which may still be empty.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gettodayall.data

import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.data.TwRepoTseOtcDelegateOrder

data class TwRepoGetTseOtcTodayAllDelegateRes(
    val delegateList: List<TwRepoTseOtcDelegateOrder>
)
