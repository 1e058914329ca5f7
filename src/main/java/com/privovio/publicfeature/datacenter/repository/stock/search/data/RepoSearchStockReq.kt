package com.privovio.publicfeature.datacenter.repository.stock.search.data

import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType

/**
 * stock search request
 * @property marketTypeList trading market list
 * @property keyword search keyword
 */
data class RepoSearchStockReq(
    val keyword: String,
    val marketTypeList: List<RepoCommodityMarketType>
)
