package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minutecandlestickcharts.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes

/**
 * 指數分鐘蠟燭圖
 */
data class RepoIndexMinuteCandlestickChart(
    override val index: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val timeInMillis: Long?,
    val totalPrice: Double?
) : RepoMinuteCandlestickChartRes.MinuteCandlestickChart
