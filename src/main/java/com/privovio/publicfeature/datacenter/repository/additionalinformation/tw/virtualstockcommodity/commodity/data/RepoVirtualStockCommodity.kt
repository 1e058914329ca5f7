/*
 * Carries one virtual-stock commodity record that meets the shared RepoCommodityRes.Commodity
 * contract and adds three fields of its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * Only commodityId is required; every other field, including industryType, limitUp and limitDown,
 * may be null.
 */
internal data class RepoVirtualStockCommodity(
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
