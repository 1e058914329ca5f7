package com.privovio.publicfeature.index.minutek.repository.price

/**
 * Nullable price fields pass through unchanged; index selects the average entry with the same
 * index.
 */
data class RepoIndexMinutePriceRes(
    /**
     * 指定比對欄位
     */
    val index: Int,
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
     * 成交量
     */
    val volumePrice: Double?,
    /**
     * 指定 datetime 轉成毫秒的數值
     */
    val timeInMillis: Long,
)
