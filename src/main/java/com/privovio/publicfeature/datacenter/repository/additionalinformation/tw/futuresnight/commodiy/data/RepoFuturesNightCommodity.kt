package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.commodiy.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * 期貨商品的 Definition
 *
 * @property commodityId 期貨商品代號
 * @property commodityName 期貨商品名稱
 * @property tradeUnit 期貨商品契約乘數
 * @property openTimeMillis 開盤時間
 * @property closeTimeMillis 收盤時間
 * @property type 商品類型
 * @property advancedCategory 進階分類
 * @property marketType 市場類型
 * @property referencePrice 參考價
 * @property tradeDate 交易日期
 *
 */
data class RepoFuturesNightCommodity(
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
