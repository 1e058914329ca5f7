/*
 * Holds one strategy style index candlestick tick as an immutable data class that overrides the
 * properties declared by CandlestickChartTickAdditionalInformation.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * Equality, hashCode and copy cover all seventeen constructor properties; only index, commodityId,
 * serialNumber and minuteInterval are non-null, so any time, price or volume value may be absent.
 */
data class StrategyStyleIndexCandlestickChartTick(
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
) : CandlestickChartTickAdditionalInformation() {

    companion object {
        /**
         * Both literals are joined at compile time, so TYPE_NAME stays a single const string.
         */
        const val TYPE_NAME = "CandlestickChartTick<StrategyStyleIndexCommodity," +
                "StrategyStyleIndexTick>"
    }
}
