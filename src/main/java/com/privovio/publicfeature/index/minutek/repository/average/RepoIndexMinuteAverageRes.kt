/*
 * Holds one average-price point, keyed by an integer index that the use case matches against price
 * records.
 */
package com.privovio.publicfeature.index.minutek.repository.average

data class RepoIndexMinuteAverageRes(
    /**
     * 指定比對欄位
     */
    val index: Int,
    /**
     * 均價
     */
    val average: Double,
    /**
     * 指定 datetime 轉成毫秒的數值
     */
    val timeInMillis: Long,
)
