package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.minutecandlestickcharts.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes

/**
 * 概念股的分鐘蠟燭圖資料
 *
 * @property index 歷史資料的索引
 * @property openPrice 區間的開盤價
 * @property highestPrice 區間的最高價
 * @property lowestPrice 區間的最低價
 * @property closePrice 區間的收盤價
 * @property timeInMillis 區間的時間
 * @property totalPrice 區間的累積總成交價格
 * @property intervalTotalVolume 區間內的累積總成交量
 */
data class RepoConceptStockMinuteCandlestickChart(
    override val index: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val timeInMillis: Long?,
    val totalPrice: Double?,
    val intervalTotalVolume: Long?
) : RepoMinuteCandlestickChartRes.MinuteCandlestickChart
