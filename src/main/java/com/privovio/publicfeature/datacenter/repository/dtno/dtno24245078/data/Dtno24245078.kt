/*
 * Holds one stock's id, name and turnover as a plain record.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24245078.data

data class Dtno24245078(
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 股票名稱
     */
    val stockName: String,
    /**
     * 周轉量
     */
    val turnover: Double
)
