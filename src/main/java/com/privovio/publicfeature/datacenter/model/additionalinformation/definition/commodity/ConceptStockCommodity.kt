/*
 * Concrete commodity record that supplies all ten inherited fields through its constructor and
 * adds none, so data-class equality, hashing and copy cover exactly those values.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

data class ConceptStockCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val referencePrice: Double?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val marketType: Int?,
    override val tradeUnit: Int?,
    override val advancedCategory: Int?,
    override val tradeDate: Int?
) : CommodityAdditionalInformation() {

    companion object {
        /**
         * Internal constant whose text equals this class's simple name.
         */
        internal const val TYPE_NAME: String = "ConceptStockCommodity"
    }
}
