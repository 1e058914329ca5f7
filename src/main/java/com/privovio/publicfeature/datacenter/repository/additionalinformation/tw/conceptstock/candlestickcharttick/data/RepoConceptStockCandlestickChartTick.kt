/*
 * Holds one concept-stock candlestick tick as a data class that implements
 * RepoCandlestickChartTickRes.CandlestickChartTick, so the concept-stock repository can place it
 * in a RepoCandlestickChartTickRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.candlestickcharttick.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes

/**
 * Only index, commodityId, serialNumber and minuteInterval are required, and the time, price and
 * volume fields may be null. Equality and hashing use all fifteen fields.
 */
data class RepoConceptStockCandlestickChartTick(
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
