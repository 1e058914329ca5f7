package com.privovio.publicfeature.index.candlestick

/**
 * 指數蠟燭線
 */
data class IndexCandlestick(
    /**
     * 指數
     */
    val index: Int,
    /**
     * 標的代碼
     */
    val id: String,
    /**
     * 間隔多少分
     */
    val minuteInterval: Int,
    /**
     * 開盤價
     */
    val open: Double,

    /**
     * 最高價
     */
    val high: Double,

    /**
     * 最低價
     */
    val low: Double,

    /**
     * 漲跌幅度
     */
    val changeRatio: Double,

    /**
     * 區間總成交量
     */
    val intervalTotalVolume: Long,

    /**
     * 收盤價
     */
    val close: Double,

    /**
     * 時間
     */
    val timeInMillis: Long,

    /**
     * 平均價
     */
    val average: Double
)
