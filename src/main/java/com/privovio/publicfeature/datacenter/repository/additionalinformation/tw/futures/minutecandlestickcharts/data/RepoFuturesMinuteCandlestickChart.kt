package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minutecandlestickcharts.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes

/**
 * 台灣地區期貨分鐘蠟燭圖資訊
 */
data class RepoFuturesMinuteCandlestickChart(
    override val index: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val timeInMillis: Long?,
    val totalVolume: Long?,
) : RepoMinuteCandlestickChartRes.MinuteCandlestickChart
