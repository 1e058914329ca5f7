/*
 * Industrial chain index commodity with the IndexCommodity fields minus industry type, and only
 * commodityId non-null; here tradeDate comes before advancedCategory, unlike IndexCommodity, so
 * positional constructor calls must follow this order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * 產業鏈指數 Commodity
 *
 */
data class IndustrialChainIndexCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val referencePrice: Double?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val marketType: Int?,
    override val tradeUnit: Int?,
    override val tradeDate: Int?,
    override val advancedCategory: Int?
) : CommodityAdditionalInformation() {
    companion object {
        /**
         * Compile-time constant naming this kind.
         */
        const val TYPE_NAME = "IndustrialChainIndexCommodity"
    }
}
