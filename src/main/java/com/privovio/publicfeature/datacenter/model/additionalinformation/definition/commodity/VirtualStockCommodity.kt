/*
 * Immutable record of one commodity's attributes, overriding the CommodityAdditionalInformation
 * fields and adding industry type and price limits.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

data class VirtualStockCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val marketType: Int?,
    val industryType: Int,
    override val advancedCategory: Int?,
    override val referencePrice: Double?,
    val limitUp: Double,
    val limitDown: Double,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val tradeUnit: Int?,
    override val type: Int?,
    override val tradeDate: Int?
) : CommodityAdditionalInformation() {

    companion object {
        /**
         * Equals the class's simple name and can be read without an instance.
         */
        const val TYPE_NAME = "VirtualStockCommodity"
    }
}
