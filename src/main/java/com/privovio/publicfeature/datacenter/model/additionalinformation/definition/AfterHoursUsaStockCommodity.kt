/*
 * Describes a commodity as an AdditionalInformation entry, with its key, reference price, name and
 * open and close times. Commodities sort by openTime alone. The companion gives the type name, the
 * CommKey path and a CacheStrategy.Plus of 10 minutes.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 說明：商品代碼定義(英文字母 美股代號)
 *
 * @param commKey 商品唯一代碼
 * @param refPrice 參考價
 * @param commName 商品名稱
 * @param openTime 開盤時間
 * @param closeTime 收盤時間
 */
data class AfterHoursUsaStockCommodity(
    val commKey: String,
    val refPrice: Double,
    val commName: String,
    val openTime: Long,
    val closeTime: Long
) : AdditionalInformation() {


    override fun compareTo(other: AdditionalInformation): Int {
        if (other is AfterHoursUsaStockCommodity) {
            // Equal openTime values compare as 0 even when commKey differs.
            return openTime.compareTo(other.openTime)
        }
        return super.compareTo(other)
    }

    companion object {
        const val TYPE_NAME = "AfterHoursUSAStockCommodity"
        val KEY_NAME_PATH: List<String> = listOf("CommKey")
        val CACHE_STRATEGY = CacheStrategy.Plus(10, TimeUnit.MINUTES)
    }
}
