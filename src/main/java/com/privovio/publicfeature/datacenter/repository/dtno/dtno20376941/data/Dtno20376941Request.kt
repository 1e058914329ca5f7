/*
 * Holds the stock ID and query date for one data request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.data

data class Dtno20376941Request(
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * 查詢日期
     */
    val date: String
)
