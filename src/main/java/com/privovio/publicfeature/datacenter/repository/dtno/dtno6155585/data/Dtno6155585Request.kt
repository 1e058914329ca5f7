/*
 * Names the stock and how many periods of data to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6155585.data

data class Dtno6155585Request(
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * 要拿幾期資料
     */
    val dataCount: Int
)
