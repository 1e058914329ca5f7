package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minutecandlestickcharts.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes

/**
 * 分鐘 K 線圖數據
 */
data class RepoStockMinuteCandlestickChart(
    override val index: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val timeInMillis: Long?,
    val totalPrice: Double?,
    val intervalAmount: Long?
) : RepoMinuteCandlestickChartRes.MinuteCandlestickChart
