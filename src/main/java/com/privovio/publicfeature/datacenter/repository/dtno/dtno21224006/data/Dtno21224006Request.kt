/*
 * Carries the stock ID and date string used to request one stock's data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21224006.data

data class Dtno21224006Request(
    /**
     * 個股代號
     */
    val stockId: String,
    /**
     * 日期
     */
    val date: String,
)
