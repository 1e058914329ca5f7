/*
 * Describes a strategy-style index as a commodity record with an optional strategyStyle label;
 * only commodityId is non-nullable, unlike the required fields of StockCommodity.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * strategyStyle comes first here, so positional construction must follow this order rather than
 * StockCommodity's.
 */
data class StrategyStyleIndexCommodity(
    val strategyStyle: String?,
    override val commodityId: String,
    override val commodityName: String?,
    override val referencePrice: Double?,
    override val marketType: Int?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val tradeDate: Int?,
    override val tradeUnit: Int?,
    override val advancedCategory: Int?,
) : CommodityAdditionalInformation() {

    companion object {
        /** Strategy Style Index Commodity definition object name via define on kotlin file name */
        const val TYPE_NAME: String = "StrategyStyleIndexCommodity"
    }
}
