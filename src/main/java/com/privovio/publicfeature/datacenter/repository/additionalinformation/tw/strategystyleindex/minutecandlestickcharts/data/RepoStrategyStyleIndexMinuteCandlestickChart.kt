/*
 * Minute bar for the strategy style index, with the shared open, high, low, close, index and time
 * fields plus totalPrice and priceQuoteChanged, which the repository sums and replaces when it
 * merges calculations.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minutecandlestickcharts.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes

data class RepoStrategyStyleIndexMinuteCandlestickChart(
    override val index: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val timeInMillis: Long?,
    val totalPrice: Double?,
    val priceQuoteChanged: Double?
) : RepoMinuteCandlestickChartRes.MinuteCandlestickChart
