/*
 * Holds one international futures candlestick tick as an immutable value, supplying the properties
 * of CandlestickChartTickAdditionalInformation through constructor overrides.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * As a data class, its equality, hashCode and copy use all seventeen constructor properties. Only
 * index, commodityId, serialNumber and minuteInterval are non-null; each time, price and volume
 * value may be null.
 */
data class InternationalFuturesCandlestickChartTick(
    override val index: Int,
    override val commodityId: String,
    override val serialNumber: Long,
    override val minuteInterval: Int,
    override val timeInMillis: Long?,
    override val intervalLatestTickTimeInMillis: Long?,
    override val timeMarkInMillis: Long?,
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
) : CandlestickChartTickAdditionalInformation()
