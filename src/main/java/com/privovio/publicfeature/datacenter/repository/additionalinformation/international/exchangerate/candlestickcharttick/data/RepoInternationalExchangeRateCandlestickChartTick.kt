/*
 * Holds one exchange-rate candlestick tick in repository form. It implements the shared
 * CandlestickChartTick interface so it can be carried inside RepoCandlestickChartTickRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.candlestickcharttick.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes

/**
 * The index, commodityId, serialNumber and minuteInterval fields are required. Time, prices and
 * volumes are nullable, so a tick can carry incomplete data. Because this is a data class,
 * equality compares all fifteen fields.
 */
data class RepoInternationalExchangeRateCandlestickChartTick(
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
): RepoCandlestickChartTickRes.CandlestickChartTick
