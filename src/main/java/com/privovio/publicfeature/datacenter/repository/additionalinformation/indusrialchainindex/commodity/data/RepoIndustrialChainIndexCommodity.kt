/*
 * Holds one industrial chain index commodity in the shared RepoCommodityRes.Commodity shape, so it
 * can be returned wherever that commodity type is expected.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * Only commodityId is required; every other field may be null when the source has no value for it.
 */
data class RepoIndustrialChainIndexCommodity(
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
