/*
 * Holds one stock candlestick tick as exposed by the repository layer, implementing the shared
 * CandlestickChartTick contract.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.candlestickcharttick.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes

/**
 * The internal constructor limits creation to this module; index, commodityId, serialNumber and
 * minuteInterval are non-null, all other fields may be null.
 */
data class RepoStockCandlestickChartTick internal constructor(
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
