/*
 * Holds one candlestick tick as an AdditionalInformation entry, with an index, a serial number and
 * a nullable close price and amount. Ticks sort by index, then by serial number. The companion
 * gives the type name, the Key path and a CacheStrategy.Plus of 30 seconds.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * @param serialNumber 序列號
 * @param index Dictionary的Key值，從市場開始0開始算起
 * @param closePrice 收盤價
 * @param amount 總量，換算金額的總量
 */
data class AfterHoursUsaStockCandlestick(
    val serialNumber: Long,
    val index: Int,
    val closePrice: Double?,
    val amount: Long?
) : AdditionalInformation() {

    override fun compareTo(other: AdditionalInformation): Int {
        if (other is AfterHoursUsaStockCandlestick) {
            // Ties on index fall back to serialNumber, so index 3 with serial 9 sorts after index
            // 3 with serial 5 but before index 4 with serial 1.
            var compare = index.compareTo(other.index)
            if (compare == 0) {
                compare = serialNumber.compareTo(other.serialNumber)
            }
            return compare
        }
        return super.compareTo(other)
    }

    companion object {
        const val TYPE_NAME =
            "CandlestickChartTick<AfterHoursUSAStockCommodity,AfterHoursUSAStockTick>"
        val KEY_NAME_PATH: List<String> = listOf("Key")
        val CACHE_STRATEGY = CacheStrategy.Plus(30, TimeUnit.SECONDS)
    }
}
