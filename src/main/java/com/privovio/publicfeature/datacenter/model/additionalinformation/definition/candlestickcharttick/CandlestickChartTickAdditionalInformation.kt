/*
 * Abstract candlestick tick record that subclasses fill with nullable price, volume and time
 * values, plus a required commodity id, serial number, index and minute interval. It plugs into
 * AdditionalInformation ordering: ticks compare among themselves by serial number, and any other
 * kind of information falls back to the parent comparison.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

import com.privovio.domain_additionalinformation.data.AdditionalInformation

abstract class CandlestickChartTickAdditionalInformation : AdditionalInformation() {
    /**
     * 商品id
     */
    abstract val commodityId: String
    abstract val averagePrice: Double?
    abstract val intervalLatestTickTimeInMillis: Long?
    abstract val serialNumber: Long
    abstract val intervalTotalPrice: Double?
    abstract val lowestPrice: Double?
    abstract val timeMarkInMillis: Long?
    abstract val timeInMillis: Long?
    abstract val openPrice: Double?
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is CandlestickChartTickAdditionalInformation -> {
                // Only serialNumber decides the order: serial 8 against 7 gives 1, and two ticks
                // both numbered 7 give 0 even when their prices differ.
                when {
                    this.serialNumber > other.serialNumber -> 1
                    this.serialNumber < other.serialNumber -> -1
                    else -> 0
                }
            }
            else -> super.compareTo(other)
        }
    }
    abstract val index: Int
    abstract val accumulationTotalVolume: Long?
    abstract val intervalTotalVolume: Long?
    abstract val closePrice: Double?
    abstract val priceQuoteChanged: Double?
    abstract val accumulationTotalPrice: Double?
    abstract val highestPrice: Double?
    abstract val minuteInterval: Int
}
