package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * 期貨商品
 *
 * @property commodityId 識別碼
 * @property commodityName 名稱
 * @property referencePrice 參考價
 * @property openTimeMillis 開盤時間
 * @property closeTimeMillis 收盤時間
 * @property type 商品類型
 * @property marketType 市場類型
 * @property tradeUnit 交易單位
 * @property advancedCategory 商品類別
 * @property tradeDate 交易日期
 */
data class FuturesCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val referencePrice: Double?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val marketType : Int?,
    override val tradeUnit: Int?,
    override val advancedCategory: Int?,
    override val tradeDate:Int?
) : CommodityAdditionalInformation() {

    companion object{
        /**
         * Fixed text that happens to match the class name but is not derived from it, so renaming
         * the class leaves this value unchanged; each must be updated separately.
         */
        const val TYPE_NAME = "FuturesCommodity"
    }
}
