package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * 國際匯率k線
 */
data class InternationalExchangeRateCandlestickChartTick(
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
    override val averagePrice: Double?,
) : CandlestickChartTickAdditionalInformation()
