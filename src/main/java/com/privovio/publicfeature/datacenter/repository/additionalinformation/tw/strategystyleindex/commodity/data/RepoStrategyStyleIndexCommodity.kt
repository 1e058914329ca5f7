/*
 * Holds one strategy-style-index commodity for the repository response and implements
 * RepoCommodityRes.Commodity so it can be stored in RepoCommodityRes.commodities.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * Only commodityId is non-null, so consumers must handle absent values in every other field,
 * including the extra strategyStyle.
 */
data class RepoStrategyStyleIndexCommodity(
    val strategyStyle:String?,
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
):RepoCommodityRes.Commodity
