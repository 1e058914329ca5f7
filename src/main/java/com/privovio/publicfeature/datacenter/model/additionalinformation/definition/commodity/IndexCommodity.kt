/*
 * Describes an index commodity as an immutable data class that overrides the
 * CommodityAdditionalInformation properties with constructor values and adds an industry type
 * code. Only commodityId is required; every other field is nullable, so readers must handle absent
 * values.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * 指數 Commodity
 *
 *
 */
data class IndexCommodity(
    /**
     * ID
     */
    override val commodityId: String,
    /**
     * 名稱
     */
    override val commodityName: String?,
    /**
     * 計算漲跌參考價格
     */
    override val referencePrice: Double?,
    /**
     * 開盤時間 (Timestamp)
     */
    override val openTimeMillis: Long?,
    /**
     * 收盤時間 (Timestamp)
     */
    override val closeTimeMillis: Long?,
    /**
     * 商品類型
     */
    override val type: Int?,
    /**
     * 市場類別
     */
    override val marketType: Int?,
    /**
     * 交易單位
     */
    override val tradeUnit: Int?,
    /**
     * 進階類型
     */
    override val advancedCategory: Int?,
    /**
     * 交易日
     */
    override val tradeDate: Int?,
    /**
     * 產業 Type
     */
    val industryType: Int?
) : CommodityAdditionalInformation() {
    companion object {
        /**
         * Compile-time constant naming this kind, readable without an instance.
         */
        const val TYPE_NAME = "IndexCommodity"
    }
}
