package com.privovio.publicfeature.datacenter.repository.dtno.dtno14471428.data

/**
 * dtno14471428 資料轉換後 Model
 */
data class Dtno14471428(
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
     * 漲跌幅(%)
     */
    val priceChangedPercentage: String,

    /**
     * 日期
     */
    val date: String
)
