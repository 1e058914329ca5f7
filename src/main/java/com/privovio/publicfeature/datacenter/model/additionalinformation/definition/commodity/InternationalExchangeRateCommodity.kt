package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

import androidx.annotation.Keep

/**
 * 國際匯率
 * @param commodityId 商品id (國際匯率會是「國貨Code+法幣」，ex: TWDUSD)
 * @param commodityName 商品名稱
 * @param referencePrice 前日收盤價
 * @param openTimeMillis 開盤時間
 * @param closeTimeMillis 收盤時間
 * @param type 商品類別 (MKT)
 * @param marketType 所屬市場 (GRP)
 * @param tradeUnit 交易限制 (TUT)
 * @param advancedCategory 進階分類 (BCT)(國際匯率會是0)
 * @param tradeDate 最近一次交易日資訊(YYYYMMDD)
 *
 * @see CommodityAdditionalInformation
 */
@Keep
data class InternationalExchangeRateCommodity(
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
        const val TYPE_NAME = "InternationalExchangeRateCommodity"

    }
}
