/*
 * Holds one minute candlestick entry for the night session, adding a nullable totalVolume to the
 * shared fields. Because it is a data class, the repository can merge updates through copy.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minutecandlestickcharts.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes

data class RepoFuturesNightMinuteCandlestickChart(
    override val index: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val timeInMillis: Long?,
    val totalVolume: Long?
) : RepoMinuteCandlestickChartRes.MinuteCandlestickChart
