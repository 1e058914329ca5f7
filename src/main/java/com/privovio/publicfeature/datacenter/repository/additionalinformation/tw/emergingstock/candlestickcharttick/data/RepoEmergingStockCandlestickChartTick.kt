/*
 * Holds one emerging stock tick in the form that the shared response's tick interface requires,
 * with one property for each interface member.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.candlestickcharttick.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes

/**
 * Index, commodity id, serial number and minute interval are never null. Time, prices, volumes and
 * totals may be null when a tick has no value for them.
 */
data class RepoEmergingStockCandlestickChartTick(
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
    override val averagePrice: Double?,
) : RepoCandlestickChartTickRes.CandlestickChartTick
