/*
 * Holds one commodity entry, as used for both search results and history, with similarity and
 * popularity values beside its identity.
 */
package com.privovio.publicfeature.datacenter.repository.search.data

import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType

data class RepoSearchCommodity(
    val commodityId: String,
    val commodityName: String,
    val marketType: RepoCommodityMarketType,
    val similarity: Int,
    val isHot: Boolean,
    val hotRank: Int,
)
