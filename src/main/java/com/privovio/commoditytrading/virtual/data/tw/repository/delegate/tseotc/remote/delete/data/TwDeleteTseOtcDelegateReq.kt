package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.delete.data

/**
 * 台股 - tse & otc 刪除委託
 */
data class TwDeleteTseOtcDelegateReq(
    val accountId: Long,
    val groupId: Long,
    val delegateId: Long
)
