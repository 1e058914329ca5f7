/*
 * Holds one strategy style index candlestick tick as an immutable value. It implements
 * CandlestickChartTick, so it can be placed in RepoCandlestickChartTickRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.candlestickcharttick.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes

/**
 * Only index, commodityId, serialNumber and minuteInterval are non-null. The time, price and
 * volume fields may be null and are kept as they arrive.
 */
data class RepoStrategyStyleIndexCandlestickChartTick(
    override val index: Int,
    override val commodityId: String,
    override val serialNumber: Long,
    override val minuteInterval: Int,
    override val timeInMillis: Long?,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val priceQuoteChanged: Double?,
    override val intervalTotalVolume: Long?,
    override val accumulationTotalVolume: Long?,
    override val intervalTotalPrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val averagePrice: Double?
) : RepoCandlestickChartTickRes.CandlestickChartTick
