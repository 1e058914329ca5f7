package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * 虛擬合約
 * @property commodityId String
 * @property commodityName String?
 * @property referencePrice Double?
 * @property openTimeMillis Long?
 * @property closeTimeMillis Long?
 * @property type Int?
 * @property marketType Int?
 * @property tradeUnit Int?
 * @property advancedCategory Int?
 * @property tradeDate Int?
 */
data class VirtualFuturesCommodity(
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
         * This literal equals the class name only because it is written out, so renaming the class
         * leaves it unchanged. commodityName and referencePrice come in the opposite order from
         * UsaStockCommodity's constructor.
         */
        const val TYPE_NAME = "VirtualFuturesCommodity"
    }
}
