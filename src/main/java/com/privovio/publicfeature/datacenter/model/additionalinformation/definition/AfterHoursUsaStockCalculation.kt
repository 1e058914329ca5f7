package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * @param serialNumber 序列號
 * @param commKey 商品代碼
 * @param index Dictionary的Key值 對應AfterHoursUSAStockTick.IndexID
 * @param dealPrice 成交價
 * @param change 漲跌、兩次成交的收盤價差
 * @param changeRate 漲跌幅
 * @param open 開盤價
 * @param high 最高價
 * @param low 最低價
 * @param internationalKey 國際代碼(ISIN)
 * @param dealAmount 成交量
 * @param totalAmount 總量，換算金額的總量
 * @param dealTime 美股交易時間，心跳
 * @param transactionAmount 成交金額
 * @param countryCode 國家
 */
internal data class AfterHoursUsaStockCalculation(
    val serialNumber: Long,
    val commKey: String,
    val index: Int,
    val dealPrice: Double,
    val change: Double,
    val changeRate: Double,
    val open: Double,
    val high: Double,
    val low: Double,
    val internationalKey: String,
    val dealAmount: Long,
    val totalAmount: Long,
    val dealTime: Long,
    val transactionAmount: Long,
    val countryCode: Int
) : AdditionalInformation() {

    /**
     * Orders calculations by serialNumber only, so two entries with the same serial number compare
     * as 0 even when prices or commKey differ. This ordering disagrees with the data-class equals,
     * which compares every field. Other AdditionalInformation types fall back to the base
     * ordering.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        if (other is AfterHoursUsaStockCalculation) {
            return serialNumber.compareTo(other.serialNumber)
        }
        return super.compareTo(other)
    }

    companion object {
        const val TYPE_NAME = "AfterHoursUSAStockCalculation"
        /**
         * The key is reached through two names, Commodity then CommKey, rather than this class's
         * own commKey field.
         */
        val KEY_NAME_PATH: List<String> = listOf("Commodity", "CommKey")
        val CACHE_STRATEGY = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    }
}
