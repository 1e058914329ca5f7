package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.getbyid.data

/**
 * 台股 - tse & otc 查詢單筆委託紀錄
 */
data class TwGetTseOtcDelegateByIdReq(
    val accountId: Long,
    val delegateId: Long
)
