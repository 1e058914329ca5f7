package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * @property commodityId tag_概念股商品定義_API.主鍵ID
 * @property openTimeMillis 開盤時間
 * @property closeTimeMillis 收盤時間
 * @property type tag_概念股商品定義_API.產品類型
 * @property advancedCategory tag_概念股商品定義_API.進階分類
 * @property marketType tag_概念股商品定義_API.市場類型
 * @property referencePrice tag_概念股商品定義_API.參考價
 * @property tradeDate tag_概念股商品定義_API.交易日
 */
data class RepoConceptStockCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val tradeUnit: Int?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val advancedCategory: Int?,
    override val marketType: Int?,
    override val referencePrice: Double?,
    override val tradeDate: Int?
) : RepoCommodityRes.Commodity
