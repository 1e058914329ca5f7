/*
 * Names the delegate to delete by its id, together with its account and group ids.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.delete.data

data class TwRepoDeleteTseOtcDelegateReq(
    val accountId: Long,
    val groupId: Long,
    val delegateId: Long
)
