/*
 * Request values for one dataset query: a stock code and a record count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26978010.data

data class Dtno26978010Request(
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 回傳資料筆數
     */
    val fetchCount: Int
)
