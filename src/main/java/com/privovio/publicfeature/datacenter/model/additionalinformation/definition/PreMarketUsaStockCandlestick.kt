/*
 * Models one pre-market US stock candlestick point as an AdditionalInformation entry: a serial
 * number, a time index, and an optional close price and volume. The companion supplies the data
 * source type name, the key path and a 30-second cache strategy. compareTo orders points by time
 * index, then by serial number.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 盤前[美股K線]
 *
 * @property serialNumber 序號
 * @property index 時間Index
 * @property closePrice 收盤價
 * @property amount 成交量
 */
data class PreMarketUsaStockCandlestick(
    /**
     * 序號
     */
    val serialNumber: Long,
    /**
     * 時間Index
     */
    val index: Int,
    /**
     * 收盤價
     */
    val closePrice: Double?,
    /**
     * 成交量
     */
    val amount: Long?
) : AdditionalInformation() {

    companion object {
        /**
         * 資料來源Name
         */
        internal const val TYPE_NAME = "CandlestickChartTick<PreMarketUSAStockCommodity,PreMarketUSAStockTick>"

        /**
         * 唯一鍵路徑
         */
        val KEY_NAME_PATH = listOf("Key")

        /**
         * 本地快取策略
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(30, TimeUnit.SECONDS)
    }

    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is PreMarketUsaStockCandlestick -> {
                // The time index decides first, and equal indices fall back to serialNumber. For
                // example, index 5 with serial 9 sorts before index 6 with serial 1. Any other
                // type is passed to the base comparison.
                val result = index.compareTo(other.index)
                if (result == 0) {
                    serialNumber.compareTo(other.serialNumber)
                } else {
                    result
                }
            }
            else -> super.compareTo(other)
        }
    }
}
