package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * 美股商品
 * @property commodityId String
 * @property referencePrice Double?
 * @property commodityName String?
 * @property openTimeMillis Long?
 * @property closeTimeMillis Long?
 * @property type Int?
 * @property marketType Int?
 * @property tradeUnit Int?
 * @property advancedCategory Int?
 * @property tradeDate Int?
 */
data class UsaStockCommodity(
    override val commodityId: String,
    override val referencePrice: Double?,
    override val commodityName: String?,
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
         * Spelled "USAStockCommodity", unlike the class's simple name "UsaStockCommodity", so it
         * cannot be swapped for a name taken from the class. Being const, its value is copied into
         * callers when they compile.
         */
        const val TYPE_NAME = "USAStockCommodity"
    }
}
