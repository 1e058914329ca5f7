/*
 * Holds one stock commodity for a RepoCommodityRes: ten fields override RepoCommodityRes.Commodity
 * members, and only commodityId is non-null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

data class RepoStockCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val tradeUnit: Int?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val advancedCategory: Int?,
    override val marketType: Int?,
    override val referencePrice: Double?,
    override val tradeDate: Int?,
    val industryType: Int?,
    val limitUp: Double?,
    val limitDown: Double?
) : RepoCommodityRes.Commodity
