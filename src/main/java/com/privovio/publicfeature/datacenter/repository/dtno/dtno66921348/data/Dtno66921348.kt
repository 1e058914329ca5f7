package com.privovio.publicfeature.datacenter.repository.dtno.dtno66921348.data

/**
 * 配息資料
 */
data class Dtno66921348(
    val dividendPeriod: String?,
    val cashDividend: Double?,
    val yieldRate: Double?
)
