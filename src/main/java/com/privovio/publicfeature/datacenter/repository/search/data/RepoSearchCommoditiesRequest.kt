/*
 * Pairs a search keyword with a list of market types for a commodity search request.
 */
package com.privovio.publicfeature.datacenter.repository.search.data

import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType

data class RepoSearchCommoditiesRequest(
    val keyword: String,
    val marketTypeList: List<RepoCommodityMarketType>
)
