package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * Only commodityId is non-null. Adds industryType, limitUp and limitDown to the shared fields, and
 * any of them may be null.
 */
data class SporadicStockCommodity(
    override val commodityId: String,
    override val commodityName: String?,//商品名稱
    override val tradeUnit: Int?, //對應Const.TradeUnit
    override val marketType: Int?, // 取得對應的市場別 Const.MarketType
    val industryType: Int?,
    override val advancedCategory: Int?,
    override val referencePrice: Double?, //昨日收盤價
    val limitUp: Double?, // 對應 prices 欄位的 limitUp
    val limitDown: Double?, //對應 prices 欄位的 limitDown
    override val openTimeMillis: Long?, //交易開盤時間
    override val closeTimeMillis: Long?, //交易收盤時間
    override val type: Int?,
    override val tradeDate: Int?
) : CommodityAdditionalInformation() {
    /**
     * Fixed literal matching the class name; a class rename leaves it unchanged.
     */
    companion object {
        /**
         * 盤中股
         */
        const val TYPE_NAME = "SporadicStockCommodity"
    }
}
