/*
 * Models one night-session futures candlestick bar with prices, volumes, turnover and time as a
 * ChartBase record, and bars of this type sort by serialNumber.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 國內期商品夜盤功能availableOnDemand atdkeyName資訊
 */
data class FuturesNightCandlestick(
    override val commKey: String,
    override val serialNumber: Long,
    override val index: Int,
    val timeInterval: Int,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closePrice: Double,
    val quoteChanged: Double,
    val averagePrice: Double,
    val timeMillis: Long,
    val totalVolume: Long,
    val intervalTotalVolume: Long,
    val totalPrice: Long,
    val intervalTotalPrice: Double,
) : ChartBase() {

    companion object {
        const val TYPE_NAME = "CandlestickChartTick<FuturesCommodityNight,FuturesTickNight>"

        val keyNamePath = listOf("Key")

        /**
         * A new CacheStrategy.Plus of 30 seconds is built on every read of this property.
         */
        val cacheStrategy: CacheStrategy.Plus
            get() {
                return CacheStrategy.Plus(30, TimeUnit.SECONDS)
            }
    }

    override fun compareTo(other: AdditionalInformation): Int {
        // Other types fall back to the base ordering, while two bars compare by serialNumber only,
        // so serial 5 precedes 7 regardless of timeMillis.
        if (other !is FuturesNightCandlestick) return super.compareTo(other)
        return this.serialNumber.compareTo(other.serialNumber)
    }
}
