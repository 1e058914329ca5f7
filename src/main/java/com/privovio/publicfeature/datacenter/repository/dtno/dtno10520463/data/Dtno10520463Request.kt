/*
 * Names a stock and how many of its newest records to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.data

data class Dtno10520463Request(
    /**
     * stockId
     */
    val stockId: String,
    val fetchCount: Int  //只抓取多少筆最新的資料
)
