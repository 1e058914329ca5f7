/*
 * Holds one futures candlestick interval as an immutable value: identifiers, interval length,
 * times, open/high/low/close prices, volumes and amounts, each overriding a property of
 * CandlestickChartTickAdditionalInformation. A companion constant carries the type name.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property, so two
 * ticks differing only in, say, averagePrice are unequal. Every time, price, volume and amount
 * property is nullable, so callers must handle null; only index, commodityId, serialNumber and
 * minuteInterval are guaranteed present.
 */
data class FuturesCandlestickChartTick(

    override val index: Int,
    override val commodityId: String,
    /*
        CandlestickChartTickAdditionalInformation
        成交之商品之序號。
     */
    override val serialNumber: Long,

    /*
        CandlestickChartTickAdditionalInformation
        區間分鐘數。
     */
    override val minuteInterval: Int,

    /*
        CandlestickChartTickAdditionalInformation：區間時間
        區間時間。
     */
    override val timeInMillis: Long?,

    /*
        CandlestickChartTickAdditionalInformation
        成交時間。
     */
    override val intervalLatestTickTimeInMillis: Long?,

    /*
        CandlestickChartTickAdditionalInformation
        成交之時間標記 (從開盤時間到當前時間的毫秒數)。
     */
    override val timeMarkInMillis: Long?,

    /*
        CandlestickChartTickAdditionalInformation：區間開盤價格
        區間的開盤價格。
     */
    override val openPrice: Double?,

    /*
        CandlestickChartTickAdditionalInformation：區間最高價格
        區間的最高價格。
     */
    override val highestPrice: Double?,

    /*
        CandlestickChartTickAdditionalInformation：區間最低價格
        區間的最低價格。
     */
    override val lowestPrice: Double?,

    /*
        CandlestickChartTickAdditionalInformation：區間收盤價格
        區間的收盤價格。
     */
    override val closePrice: Double?,

    /*
        CandlestickChartTickAdditionalInformation
        成交本次報價價格之漲跌。
     */
    override val priceQuoteChanged: Double?,

    /*
        CandlestickChartTickAdditionalInformation：區間總量
        區間的總量。
     */
    override val intervalTotalVolume: Long?,

    /*
        CandlestickChartTickAdditionalInformation
        累積總量。
     */
    override val accumulationTotalVolume: Long?,

    /*
        CandlestickChartTickAdditionalInformation
        區間總成交金額。
     */
    override val intervalTotalPrice: Double?,

    /*
        CandlestickChartTickAdditionalInformation
        累積總成交金額。
     */
    override val accumulationTotalPrice: Double?,

    /*
        CandlestickChartTickAdditionalInformation
        區間平均成交價格。
     */
    override val averagePrice: Double?
) : CandlestickChartTickAdditionalInformation() {
    /**
     * The constant belongs to the class rather than to any instance, read as
     * FuturesCandlestickChartTick.TYPE_NAME.
     */
    companion object {
        /**
         * Being const, the literal is inlined at compile time wherever it is read.
         */
        const val TYPE_NAME: String = "CandlestickChartTick<FuturesCommodity,FuturesTick>"
    }
}
