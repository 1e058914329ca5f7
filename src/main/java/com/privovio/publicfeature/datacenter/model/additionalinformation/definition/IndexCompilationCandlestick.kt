/*
 * Holds one candlestick bar of an index compilation on top of ChartBase, with open, high, low and
 * close prices, volume and price totals for a minute interval. The parent's serialNumber is
 * answered by seqNo, which also orders bars of this type.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

data class IndexCompilationCandlestick(
    val average: Double?,
    override val index: Int,
    override val commKey: String,
    val minuteInterval: Int,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val changeRange: Double,
    val closePrice: Double,
    val totalVolume: Long,
    val timestamp: Long,
    val seqNo: Long,
    val intervalTotalPrice: Double,
    val totalPrice: Double
) : ChartBase() {
    override val serialNumber: Long
        get() = seqNo

    /**
     * Bars of this type sort by seqNo; any other AdditionalInformation type is left to super's
     * ordering.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is IndexCompilationCandlestick -> seqNo.compareTo(other.seqNo)
            else -> super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "CandlestickChartTick<ConceptStockCommodity,ConceptStockTick>"

        fun getKeyNamePath() = listOf("Key")

        /**
         * Each call builds a new CacheStrategy.Plus from 30 and TimeUnit.SECONDS.
         */
        fun getCacheStrategy(): CacheStrategy.Plus {
            return CacheStrategy.Plus(
                30,
                TimeUnit.SECONDS
            )
        }
    }
}
