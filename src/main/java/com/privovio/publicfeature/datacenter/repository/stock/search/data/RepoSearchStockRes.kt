package com.privovio.publicfeature.datacenter.repository.stock.search.data

import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType

/**
 * stock repository search response.
 * @property id commodity id
 * @property name commodity name
 * @property marketType market type
 */
data class RepoSearchStockRes(
    val id: String,
    val name: String,
    val marketType: RepoCommodityMarketType
)
