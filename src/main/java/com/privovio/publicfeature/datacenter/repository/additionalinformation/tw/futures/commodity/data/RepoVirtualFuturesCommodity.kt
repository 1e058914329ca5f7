package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * 虛實盤期貨商品資訊
 * @property commodityId 商品代碼
 */
data class RepoVirtualFuturesCommodity(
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
