package com.privovio.publicfeature.index.minutek.usecase

/**
 * There is one row per price entry. averagePrice is NaN, never null, when no average entry has
 * that index.
 */
data class IndexMinuteTradeData(
    /**
     * 開盤價
     */
    val open: Double?,
    /**
     * 最高價
     */
    val high: Double?,
    /**
     * 最低價
     */
    val low: Double?,
    /**
     * 收盤價
     */
    val close: Double?,
    /**
     * 成交均價
     */
    val averagePrice: Double?,
    /**
     * 成交量
     */
    val volumePrice: Double?,
    /**
     * 指定 datetime 轉成毫秒的數值
     */
    val timeInMillis: Long,
)
