/*
 * Holds pre-market US stock commodity data: the key, the previous close, the name, and the start
 * times of pre-market and regular trading. The companion gives the type name, a single-field key
 * path and a 10-minute cache strategy, and instances sort by openTime.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * [盤前美股商品資訊]
 *
 * @property commKey 商品key值
 * @property refPrice 昨日收盤價
 * @property commName 商品名稱
 * @property openTime 盤前開始時間
 * @property closeTime 盤中開始時間
 */
data class PreMarketUsaStockCommodity(
    val commKey: String,
    val refPrice: Double,
    val commName: String,
    val openTime: Long,
    val closeTime: Long
) : AdditionalInformation() {
    companion object {
        /**
         * 資料來源Name
         */
        const val TYPE_NAME = "PreMarketUSAStockCommodity"

        /**
         * 唯一鍵路徑
         */
        val KEY_NAME_PATH = listOf("CommKey")

        /**
         * 本地快取策略
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(10, TimeUnit.MINUTES)
    }

    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is PreMarketUsaStockCommodity -> {
                // Only openTime is compared, so two commodities with the same pre-market start
                // compare as 0 even when their keys differ.
                openTime.compareTo(other.openTime)
            }
            else -> super.compareTo(other)
        }
    }
}
