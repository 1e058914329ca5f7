/*
 * Concrete commodity record that lists the inherited fields in a different constructor order from
 * ConceptStockCommodity and adds industryType, a field outside the shared base.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

data class EmergingStockCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val marketType: Int?,
    val industryType: Int?,
    override val advancedCategory: Int?,
    override val referencePrice: Double?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val tradeUnit: Int?,
    override val type: Int?,
    override val tradeDate: Int?
) : CommodityAdditionalInformation() {

    companion object {
        /**
         * Internal constant whose text equals this class's simple name.
         */
        internal const val TYPE_NAME: String = "EmergingStockCommodity"
    }
}
