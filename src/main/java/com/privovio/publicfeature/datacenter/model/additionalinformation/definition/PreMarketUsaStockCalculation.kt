package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 盤前[美股集合競價試算]
 *
 * @property serialNumber 序號
 * @property commKey 商品key
 * @property index 時間index
 * @property dealPrice 最後成交價/最後指盤價
 * @property change 漲跌
 * @property changeRate 漲跌幅
 * @property open 開盤參考價
 * @property high 最高價/最高指盤價
 * @property low 最低價/最低指盤價
 * @property internationalKey 國際碼
 * @property dealAmount 最後成交量/最後委買賣量
 * @property totalAmount 累計成交量
 * @property dealTime 最後成交時間/最後指盤時間
 * @property transactionAmount 累計成交值（萬）
 * @property countryCode 市場類別
 */
data class PreMarketUsaStockCalculation(
    /**
     * 序號
     */
    val serialNumber: Long,
    /**
     * 商品key
     */
    val commKey: String,
    /**
     * 時間index
     */
    val index: Int,
    /**
     * 最後成交價/最後指盤價
     */
    val dealPrice: Double,
    /**
     * 漲跌
     */
    val change: Double,
    /**
     * 漲跌幅
     */
    val changeRate: Double,
    /**
     * 開盤參考價
     */
    val open: Double,
    /**
     * 最高價/最高指盤價
     */
    val high: Double,
    /**
     * 最低價/最低指盤價
     */
    val low: Double,
    /**
     * 國際碼
     */
    val internationalKey: String,
    /**
     * 最後成交量/最後委買賣量
     */
    val dealAmount: Long,
    /**
     * 累計成交量
     */
    val totalAmount: Long,
    /**
     * 最後成交時間/最後指盤時間
     */
    val dealTime: Long,
    /**
     * 累計成交值（萬）
     */
    val transactionAmount: Long,
    /**
     * 市場類別
     */
    val countryCode: Int,
    /**
     * 成交均價
     */
    val averagePrice: Double? = null,
    /**
     * 累計成交金額(萬)
     */
    val totalDealPrice: Double? = null
) : AdditionalInformation() {
    /**
     * The unique key is read through the two-level path Commodity then CommKey. Cached entries use
     * CacheStrategy.Plus with a one-minute span.
     */
    companion object {
        /**
         * 資料來源Name
         */
        internal const val TYPE_NAME = "PreMarketUSAStockCalculation"

        /**
         * 唯一鍵路徑
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")

        /**
         * 本地快取策略
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(1L, TimeUnit.MINUTES)
    }

    /**
     * Records of this type are ordered by serialNumber alone. Two records with the same serial
     * number compare as 0 even when their prices or times differ.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        // Any other AdditionalInformation subtype falls back to the base class comparison.
        return when (other) {
            is PreMarketUsaStockCalculation -> {
                serialNumber.compareTo(other.serialNumber)
            }
            else -> super.compareTo(other)
        }
    }
}
