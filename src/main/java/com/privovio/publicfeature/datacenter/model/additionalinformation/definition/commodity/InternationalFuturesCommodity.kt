package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity

import androidx.annotation.Keep

/**
 * 國際期貨
 * @param commodityId 商品id (國際期貨會是「交易所代碼+期碼」，ex: DJIF10)
 * @param commodityName 商品名稱
 * @param referencePrice 前日收盤價
 * @param openTimeMillis 開盤時間 (商品交易開始時間，從 00:00:00 起算，並轉成 millisecond，時區依照商品所屬交易所有所不同)
 * @param closeTimeMillis 收盤時間 (商品交易結束時間，從 00:00:00 起算，並轉成 millisecond，時區依照商品所屬交易所有所不同)
 * @param type 商品類別 (MKT)
 * @param marketType 所屬市場 (GRP)
 * @param tradeUnit 交易限制 (TUT)
 * @param advancedCategory 進階分類 (BCT) (國際期貨會是0)
 * @param tradeDate 最近一次交易日資訊(YYYYMMDD)
 *
 * @see CommodityAdditionalInformation
 */
@Keep
data class InternationalFuturesCommodity(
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
         * This class has the same field list as the exchange-rate commodity, so this string is the
         * only declared value that differs between them. It copies the class's simple name and
         * must be edited by hand on rename.
         */
        const val TYPE_NAME = "InternationalFuturesCommodity"

    }
}
