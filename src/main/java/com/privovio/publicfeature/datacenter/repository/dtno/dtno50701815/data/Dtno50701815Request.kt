/*
 * Parameters for one fetch: which stock, and how many records to get.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data

data class Dtno50701815Request(
    /**
     * 股票 id
     */
    val stockId: String,

    /**
     * 取得資料筆數
     */
    val fetchCount: Int
)
