/*
 * Carries the stock id and the number of records a fetch should return.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26146883.data

data class Dtno26146883Request(
    /**
     * 股票id
     */
    val stockId: String,
    /**
     * 幾筆資料
     */
    val fetchCount: Int
)
