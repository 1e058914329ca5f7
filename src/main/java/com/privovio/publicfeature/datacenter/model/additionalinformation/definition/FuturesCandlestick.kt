/*
 * Holds one futures candlestick bar, sorted among its kind by serial number, with companion
 * constants giving its type name, key path and a 30-second cache strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

data class FuturesCandlestick(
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

    /**
     * Two candlesticks compare by serialNumber only, so serial 5 sorts before 9 whatever their
     * timeMillis; any other AdditionalInformation falls back to ChartBase's ordering.
     */
    override fun compareTo(other: AdditionalInformation): Int = when (other) {
        is FuturesCandlestick -> serialNumber.compareTo(other.serialNumber)
        else -> super.compareTo(other)
    }

    companion object {
        const val TYPE_NAME = "CandlestickChartTick<FuturesCommodity,FuturesTick>"

        val keyNamePath: List<String> = listOf("Key")
        /**
         * cacheStrategy reads this in seconds, giving a 30-second timeout.
         */
        private const val TIMEOUT = 30L

        // A fresh strategy instance is built on every access.
        val cacheStrategy: CacheStrategy.Plus
            get() = CacheStrategy.Plus(TIMEOUT, TimeUnit.SECONDS)
    }
}
