/*
 * Pairs an account id with a delegate id to request one delegate order.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.getbyid.data

data class TwRepoGetTseOtcDelegateByIdReq(
    val accountId: Long,
    val delegateId: Long
)
