/*
 * Models one minute candlestick bar of an emerging stock as a plain value type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minutecandlestickcharts.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes

/**
 * All prices and the time are nullable, so a bar can hold missing values; the two extra fields sit
 * alongside the shared minute-chart interface's members.
 */
data class RepoEmergingStockMinuteCandlestickChart(
    override val index: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val timeInMillis: Long?,
    // 總金額
    val totalPrice: Double?,
    // 總張數
    val intervalTotalVolume: Long?,
) : RepoMinuteCandlestickChartRes.MinuteCandlestickChart
