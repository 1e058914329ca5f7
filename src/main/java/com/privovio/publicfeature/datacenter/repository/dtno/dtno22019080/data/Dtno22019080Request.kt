/*
 * Request parameters holding one stock ID and the number of records to return.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22019080.data

data class Dtno22019080Request(
    /**
     * 證券代碼
     *
     * 1個Request只能傳一筆StockID
     */
    val stockId: String,

    /**
     * 回傳筆數
     *
     * 回傳的資料筆數
     */
    val fetchCount: Int
)
