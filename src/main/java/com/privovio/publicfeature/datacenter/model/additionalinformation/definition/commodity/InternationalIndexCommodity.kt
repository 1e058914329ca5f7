/*
 * Describes an international index commodity as a data class that fills the overridden properties
 * of CommodityAdditionalInformation; only commodityId is required and every other field may be
 * null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * Unlike SporadicStockCommodity, this type carries no industryType, limitUp or limitDown fields.
 */
data class InternationalIndexCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val referencePrice: Double?, //昨日收盤價
    override val openTimeMillis: Long?, //交易開盤時間
    override val closeTimeMillis: Long?, //交易收盤時間
    override val type: Int?,
    override val marketType: Int?, //取得對應的市場別
    override val tradeUnit: Int?, // 對應Const.TradeUnit
    override val advancedCategory: Int?, //對應區分種類的代號
    override val tradeDate: Int?
): CommodityAdditionalInformation() {
    /**
     * TYPE_NAME is a constant string equal to this class's simple name.
     */
    companion object {
        /**
         * 國際指數
         */
        const val TYPE_NAME = "InternationalIndexCommodity"
    }
}
