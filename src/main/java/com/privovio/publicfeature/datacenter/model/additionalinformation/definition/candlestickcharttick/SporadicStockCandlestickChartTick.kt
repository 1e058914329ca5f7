package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * 零股K線 tick
 */
data class SporadicStockCandlestickChartTick(

    override val commodityId: String,
    override val serialNumber: Long,
    override val index: Int,

    override val timeInMillis: Long?,
    override val intervalLatestTickTimeInMillis: Long?,
    override val timeMarkInMillis: Long?,
    override val minuteInterval: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val priceQuoteChanged: Double?,
    override val averagePrice: Double?,
    override val intervalTotalVolume: Long?,
    override val accumulationTotalVolume: Long?,
    override val intervalTotalPrice: Double?,
    override val accumulationTotalPrice: Double?,

): CandlestickChartTickAdditionalInformation()
