/*
 * Holds one index commodity as the repository returns it: the RepoCommodityRes.Commodity fields
 * plus industryType, which that interface does not declare. IndexCommodityRepository fills every
 * field from a stored definition, keyed by commodityId.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

data class RepoIndexCommodity(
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
) : RepoCommodityRes.Commodity
