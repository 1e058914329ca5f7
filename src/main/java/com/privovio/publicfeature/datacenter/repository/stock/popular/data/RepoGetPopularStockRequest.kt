/*
 * Popular-stock query; all three fields form the repository's cache key.
 */
package com.privovio.publicfeature.datacenter.repository.stock.popular.data

public data class RepoGetPopularStockRequest(
    val sortType: RepoPopularStockSortType,
    val fetchCount: Int,
    val offset: Int
)
