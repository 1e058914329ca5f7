package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

/**
 * 期貨商品盤後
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
 * @property limitUp 漲停價
 * @property limitDown 跌停價
 * @property commKind 期貨月份
 * @property beginDate 開始交易天數
 * @property endDate 結束交易天數
 * @property commNo 商品編號
 */
data class FuturesNightCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val referencePrice: Double?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val tradeUnit: Int?,
    override val advancedCategory: Int?,
    override val marketType: Int?,
    override val tradeDate: Int?,
    val limitUp:Double?,
    val limitDown:Double?,
    val commKind: String?,
    val beginDate:Int?,
    val endDate: Int?,
    val commNo:Int?
) : CommodityAdditionalInformation() {

    /**
     * Unlike FuturesCommodity, marketType comes after advancedCategory in this constructor, so
     * positional arguments copied between the two classes land in the wrong fields.
     */
    companion object{
        /**
         * Word order differs from the class name, with Commodity before Night.
         */
        const val TYPE_NAME = "FuturesCommodityNight"
    }
}
