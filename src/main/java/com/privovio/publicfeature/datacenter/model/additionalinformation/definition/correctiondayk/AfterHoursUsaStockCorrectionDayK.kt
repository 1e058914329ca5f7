package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 國際盤後美股還原日K
 *
 * @property serialNumber 系列號
 * @property commodityId 商品代號
 * @property openingPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property previousDealPrice 收盤美金
 * @property timeInMillis 現價時間
 */
data class AfterHoursUsaStockCorrectionDayK(
    override val serialNumber: Long,
    override val commodityId: String,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?
) : CorrectionDayKAdditionalInformation() {

    /**
     * Only TYPE_NAME differs from CryptocurrencyCorrectionDayK. Both read the key from the
     * Commodity then CommKey path, so the type name alone tells the two apart.
     */
    companion object {
        /**
         * 類型描述
         */
        const val TYPE_NAME: String = "CorrectionDayK<AfterHoursUSAStockCommodity>"

        /**
         * 代表key的路徑
         */
        val KEY_NAME_PATH: List<String> = listOf("Commodity", "CommKey")

        /**
         * One-minute Plus cache strategy, the same setting the cryptocurrency type uses.
         */
        val CACHE_STRATEGY: CacheStrategy.Plus = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    }
}
