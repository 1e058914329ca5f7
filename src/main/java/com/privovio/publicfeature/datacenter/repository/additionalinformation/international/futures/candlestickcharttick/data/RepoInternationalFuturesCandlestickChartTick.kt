/*
 * Holds one international futures candlestick tick at the repository layer, as a data class
 * implementing the shared tick interface that RepoCandlestickChartTickRes carries.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.candlestickcharttick.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes

/**
 * Index, commodity id, serial number and minute interval are always present; time, prices and
 * volumes are nullable, so readers must handle missing values.
 */
data class RepoInternationalFuturesCandlestickChartTick(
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
