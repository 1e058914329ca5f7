/*
 * Holds one corrected daily candle for a pre-market USA stock commodity, with companion constants
 * giving a type name, a key path and a cache policy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

data class PreMarketUsaStockCorrectionDayK(
    override val serialNumber: Long,
    override val commodityId: String,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?,
) : CorrectionDayKAdditionalInformation() {
    companion object {
        const val TYPE_NAME = "CorrectionDayK<PreMarketUSAStockCommodity>"
        /**
         * Ordered path: Commodity first, then CommKey.
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
        /**
         * One-minute Plus cache strategy, built once with the companion.
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(1L, TimeUnit.MINUTES)
    }
}
