package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 美股除權息還原日K資訊
 *
 * @property serialNumber 資料流水號
 * @property commodityId 商品代碼
 * @property openingPrice 還原開盤價格
 * @property highestPrice 還原最高價格
 * @property lowestPrice 還原最低價格
 * @property previousDealPrice 還原成交價格
 * @property timeInMillis Unix時間長度（毫秒）
 */
data class UsaStockCorrectionDayK(
    override val serialNumber: Long,
    override val commodityId: String,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?,
) : CorrectionDayKAdditionalInformation() {
    /**
     * These constants describe this record type without needing an instance; KEY_NAME_PATH is
     * ordered outer key first, so Commodity then CommKey leads to the commodity code held in
     * commodityId.
     */
    companion object {
        /**
         * 此補充資訊的名稱
         */
        const val TYPE_NAME = "CorrectionDayK<USAStockCommodity>"

        /**
         * 商品代碼屬性 key name 路徑
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")

        /**
         * 建議的快取策略，開發單位可以根據應用的情境決定是否使用
         */
        val CACHE_STRATEGY: CacheStrategy.Plus = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    }
}
