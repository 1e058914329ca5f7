/*
 * Carries the minute-K reply as a list of history bars.
 */
package com.privovio.publicfeature.datacenter.repository.minutek.data

/**
 * 分k回覆的資料
 *
 * @property historyDataList 分k歷史資料
 */
data class RepoMinuteKRes(
    val historyDataList: List<MinuteKHistoryData>
) {
    /**
     * One bar: time, open, high, low, close and volume; each may be null.
     */
    data class MinuteKHistoryData(
        val time: Long?,
        val openPrice: Double?,
        val highestPrice: Double?,
        val lowestPrice: Double?,
        val closingPrice: Double?,
        val totalVolume: Long?
    )
}
