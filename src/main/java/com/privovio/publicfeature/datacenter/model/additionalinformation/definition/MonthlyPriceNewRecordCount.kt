package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 一個月股價創新高(low/high)幾天
 * @property commKey 股票代號
 * @property timestampInMilliSecond 時間戳
 * @property type 高價或低價
 * @property breakCount 創新高或新低天數
 */
data class MonthlyPriceNewRecordCount(
    val commKey: String,
    val timestampInMilliSecond: Long,
    val type: String,
    val breakCount: Int
) : AdditionalInformation(){
    /**
     * TYPE_NAME must match the domain service's name exactly. The key path holds only CommKey, so
     * type and timestamp play no part in identifying an entry. CACHE_STRATEGY adds a one-minute
     * span.
     */
    companion object {
        /**
         * Domain service 中 additionalinformation 名稱
         */
        const val TYPE_NAME = "ChipKPriceInnovationMonthly"

        /**
         * 辨識此AdditionalInformation的key
         */
        val KEY_NAME_PATH = listOf(
            "CommKey"
        )

        /**
         * 此AdditionalInformation cache 策略
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    }
}
