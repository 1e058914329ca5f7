/*
 * Wraps a by-id lookup result whose order is nullable, so a lookup may return no order.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.getbyid.data

import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.data.TwRepoTseOtcDelegateOrder

data class TwRepoGetTseOtcDelegateByIdRes(
    val delegateOrder: TwRepoTseOtcDelegateOrder?
)
