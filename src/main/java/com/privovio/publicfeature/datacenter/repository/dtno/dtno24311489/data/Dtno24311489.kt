/*
 * Carries one stock's disposal record; only stockId is non-null, so readers must handle a missing
 * name, remaining day count or matching interval.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.data

data class Dtno24311489(
    /**
     * 股票代碼
     */
    val stockId: String,

    /**
     * 股票名稱
     */
    val stockName: String?,

    /**
     * 剩餘處置天數
     */
    val disposalRemainDays: Int?,

    /**
     * 撮合間隔時間 (分鐘)
     */
    val matchingIntervalTimeInMinutes: Int?,
)
