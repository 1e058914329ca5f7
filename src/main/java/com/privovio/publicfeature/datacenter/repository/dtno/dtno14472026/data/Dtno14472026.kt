/*
 * Holds one stock's values: code, name, closing price, change, change percentage and date. Every
 * field is kept as a String and is not parsed.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14472026.data

data class Dtno14472026(
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * 股票名稱
     */
    val stockName: String,
    /**
     * 收盤價
     */
    val closePrice: String,
    /**
     * 漲跌
     */
    val priceChanged: String,
    /**
     * 漲跌幅
     */
    val priceChangedPercentage: String,
    /**
     * 日期
     */
    val date: String
)
