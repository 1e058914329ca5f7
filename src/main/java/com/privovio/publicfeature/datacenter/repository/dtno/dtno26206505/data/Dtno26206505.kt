/*
 * Holds the revenue record state and the optional month count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505.data

data class Dtno26206505(
    /**
     * 營收紀錄狀態
     */
    val state: RevenueHistoryState,
    /**
     * 持續創新高的月數
     */
    val months: Int?
)
