/*
 * Holds one commodity row of the sporadic-stock response: the common RepoCommodityRes.Commodity
 * fields plus three fields of its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * industryType, limitUp and limitDown are outside the Commodity interface, so code holding only
 * that interface must check for this type to read them.
 */
data class RepoSporadicStockCommodity(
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
    val limitDown: Double?,
) : RepoCommodityRes.Commodity
