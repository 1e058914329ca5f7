/*
 * Models one cryptocurrency candlestick point, with nullable close price and volume, as additional
 * information sorted by index then serial number; the companion gives its type name, key path and
 * cache strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 加密貨幣K線
 */
data class CryptocurrencyCandlestick(
    val serialNumber: Long,
    val index: Int,
    val closePrice: Double?, //收盘价
    val amount: Long?, //成交量
) : AdditionalInformation() {

    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is CryptocurrencyCandlestick -> {
                val indexResult = this.index.compareTo(other.index)
                // Serial number only breaks ties: index 2 serial 9 sorts before index 3 serial 1,
                // while two index-2 points order by serial.
                if (indexResult == 0) {
                    this.serialNumber.compareTo(other.serialNumber)
                } else {
                    indexResult
                }
            }
            else -> super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "CandlestickChartTick<CryptocurrencyCommodity,CryptocurrencyTick>"
        val KEY_NAME_PATH = listOf("Key")
        val CACHE_STRATEGY = CacheStrategy.Plus(30L,TimeUnit.SECONDS)
    }
}
