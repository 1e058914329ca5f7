/*
 * Holds one candlestick bar for an index commodity as an immutable data class that overrides every
 * field of CandlestickChartTickAdditionalInformation; identity, serial and interval fields are
 * required, while all time, price and volume fields may be null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * 代表大盤加權指標商品的 k 棒資料
 */
data class IndexCandlestickChartTick(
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
         * Compile-time constant that can be read from the class without an instance; it names the
         * index commodity and index tick type pairing as one string.
         */
        const val TYPE_NAME = "CandlestickChartTick<IndexCommodity,IndexTick>"
    }
}
