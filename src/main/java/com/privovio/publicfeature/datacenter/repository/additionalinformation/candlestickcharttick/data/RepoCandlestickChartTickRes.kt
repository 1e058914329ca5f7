/*
 * Result holder for a list of candlestick chart ticks, each with one interval's prices, volumes
 * and identifiers.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data

data class RepoCandlestickChartTickRes(
    val candlestickChartTicks: List<CandlestickChartTick>
) {
    /**
     * Only index, minuteInterval and serialNumber are non-null; unlike in Calculation, commodityId
     * here may be null.
     */
    interface CandlestickChartTick {
        val accumulationTotalPrice: Double?
        val accumulationTotalVolume: Long?
        val averagePrice: Double?
        val closePrice: Double?
        val commodityId: String?
        val highestPrice: Double?
        val index: Int
        val intervalTotalPrice: Double?
        val intervalTotalVolume: Long?
        val lowestPrice: Double?
        val minuteInterval: Int
        val openPrice: Double?
        val priceQuoteChanged: Double?
        val serialNumber: Long
        val timeInMillis: Long?
    }
}
