/*
 * One ranked popular stock, identified only by its non-null stock id.
 */
package com.privovio.publicfeature.datacenter.repository.stock.popular.data

public data class RepoPopularStock(
    val stockId: String
)
