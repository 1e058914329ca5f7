/*
 * Immutable entry for one international index commodity inside a commodity response; it implements
 * the shared Commodity interface so it can sit in that map. Only commodityId is non-null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

data class RepoInternationalIndexCommodityRes(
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
