package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.candlestickcharttick.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes

/**
 * Repository futures night candlestick chart tick definition
 *
 * @property index [CandlestickChartTick.index]
 * @property commodityId [CandlestickChartTick.commodityId]
 * @property serialNumber [CandlestickChartTick.serialNumber]
 * @property minuteInterval [CandlestickChartTick.minuteInterval]
 * @property timeInMillis [CandlestickChartTick.timeInMillis]
 * @property openPrice [CandlestickChartTick.openPrice]
 * @property highestPrice [CandlestickChartTick.highestPrice]
 * @property lowestPrice [CandlestickChartTick.lowestPrice]
 * @property closePrice [CandlestickChartTick.closePrice]
 * @property priceQuoteChanged [CandlestickChartTick.priceQuoteChanged]
 * @property intervalTotalVolume [CandlestickChartTick.intervalTotalVolume]
 * @property accumulationTotalVolume [CandlestickChartTick.accumulationTotalVolume]
 * @property intervalTotalPrice [CandlestickChartTick.intervalTotalPrice]
 * @property accumulationTotalPrice [CandlestickChartTick.accumulationTotalPrice]
 * @property averagePrice [CandlestickChartTick.averagePrice]
 */
internal data class RepoFuturesNightCandlestickChartTick(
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
