/*
 * Holds one stock candlestick bar as an immutable data class whose properties override members of
 * CandlestickChartTickAdditionalInformation; the time, price and volume values are nullable, so
 * any of them may be absent, and a companion constant supplies a type name string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

data class StockCandlestickChartTick(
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
) : CandlestickChartTickAdditionalInformation() {
    companion object {
        /**
         * Compile-time constant, readable as StockCandlestickChartTick.TYPE_NAME without creating
         * an instance.
         */
        const val TYPE_NAME = "CandlestickChartTick<StockCommodity, StockTick>"
    }
}
