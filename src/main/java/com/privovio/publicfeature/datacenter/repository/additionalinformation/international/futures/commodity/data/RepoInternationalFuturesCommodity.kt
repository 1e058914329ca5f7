/*
 * Holds one international futures commodity as a RepoCommodityRes.Commodity.
 * InternationalFuturesCommodityRepository fills it from a definition and that definition's map
 * key.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * Only commodityId is required. Every other field is nullable and is passed through from the
 * definition unchanged.
 */
data class RepoInternationalFuturesCommodity(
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
