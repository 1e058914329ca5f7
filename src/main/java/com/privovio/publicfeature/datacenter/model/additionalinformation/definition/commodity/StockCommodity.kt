/*
 * Describes one stock as a commodity record with non-nullable fields, extending
 * CommodityAdditionalInformation with an industry type and upper and lower price limits; the
 * companion holds a constant type name.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

data class StockCommodity(
    override val commodityId: String,
    override val commodityName: String,
    override val tradeUnit: Int,
    override val marketType: Int,
    val industryType: Int,
    override val advancedCategory: Int,
    override val referencePrice: Double,
    val limitUp: Double,
    val limitDown: Double,
    override val openTimeMillis: Long,
    override val closeTimeMillis: Long,
    override val type: Int,
    override val tradeDate: Int,
) : CommodityAdditionalInformation() {

    /**
     * TYPE_NAME is a literal equal to the class's simple name, so renaming the class leaves it
     * unchanged unless it is edited too.
     */
    companion object{
        /** Stock Commodity definition object name via define on kotlin file name */
        const val TYPE_NAME: String = "StockCommodity"
    }
}
