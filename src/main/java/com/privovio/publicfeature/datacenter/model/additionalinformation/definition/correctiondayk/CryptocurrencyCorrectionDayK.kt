package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 虛擬貨幣還原日K
 *
 * @property serialNumber 系列號
 * @property commodityId 商品代號
 * @property openingPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property previousDealPrice 收盤美金
 * @property timeInMillis 現價時間
 */
data class CryptocurrencyCorrectionDayK(
    override val serialNumber: Long,
    override val commodityId: String,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?
) : CorrectionDayKAdditionalInformation() {

    /**
     * Shares KEY_NAME_PATH with the after-hours US stock type, so TYPE_NAME is the only value here
     * that distinguishes them.
     */
    companion object {
        /**
         * 類型描述
         */
        const val TYPE_NAME: String = "CorrectionDayK<CryptocurrencyCommodity>"

        /**
         * 代表key的路徑
         */
        val KEY_NAME_PATH: List<String> = listOf("Commodity", "CommKey")

        /**
         * Same one-minute Plus cache strategy as the after-hours US stock type.
         */
        val CACHE_STRATEGY: CacheStrategy.Plus = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    }
}
