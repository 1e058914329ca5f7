package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 營收股價比評價
 *
 * @param date 日期
 * @param expensivePrice 昂貴股價
 * @param expensivePriceMultiple 昂貴股價-倍數
 * @param reasonablePrice 合理股價
 * @param reasonablePriceMultiple 合理股價-倍數
 * @param cheapPrice 便宜股價
 * @param cheapPriceMultiple 便宜股價-倍數
 */
@Suppress("SpellCheckingInspection")
data class OperatingIncomePriceSalesRatioEvaluation(
    val date: String,
    val expensivePrice: Double,
    val expensivePriceMultiple: Double,
    val reasonablePrice: Double,
    val reasonablePriceMultiple: Double,
    val cheapPrice: Double,
    val cheapPriceMultiple: Double
) : AdditionalInformation() {

    companion object {
        const val TYPE_NAME = "OperatingIncomePriceSalesRatioEvaluation"
        /**
         * Only this type declares a key path. It names "CommKey", yet this class carries no
         * commKey field, unlike the new-high types.
         */
        val KEY_NAME_PATH = listOf("CommKey")
    }
}
