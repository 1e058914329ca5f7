/*
 * Holds one immutable candlestick tick as a data class that overrides the properties of
 * CandlestickChartTickAdditionalInformation, and gives it a fixed TYPE_NAME string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * Being a data class, equality, hashCode and copy cover all seventeen constructor values; the
 * time, price and volume values are nullable, so each may be absent.
 */
data class FuturesNightCandlestickChartTick(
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
    /**
     *  區間總成交量
     */
    override val intervalTotalVolume: Long?,
    /**
     *  開盤至今累績成交量
     */
    override val accumulationTotalVolume: Long?,
    /**
     *  區間總成交均價
     */
    override val intervalTotalPrice: Double?,
    /**
     *  開盤至今累計成交均價
     */
    override val accumulationTotalPrice: Double?,
    /**
     *  區間成交均價
     */
    override val averagePrice: Double?
) : CandlestickChartTickAdditionalInformation() {
    companion object {
        /**
         * As a const val this string is a compile-time constant, inlined wherever it is
         * referenced.
         */
        const val TYPE_NAME = "CandlestickChartTick<FuturesCommodityNight,FuturesTickNight>" // 	classSimpleName<commodityName,commodityTickName>
    }
}
