/*
 * Closed set of popular-stock sort orders; value goes into the cache key.
 */
package com.privovio.publicfeature.datacenter.repository.stock.popular.data

import com.privovio.backend2.forumocean.service.api.variable.request.rankstock.RankStockSortType

public sealed class RepoPopularStockSortType(public val value: String) {
    public data object Hot : RepoPopularStockSortType("hot")
    public data object Delta : RepoPopularStockSortType("delta")

    public companion object {
        /**
         * The when is exhaustive over the sealed subtypes, so a new sort order must be mapped here
         * or this stops compiling.
         */
        internal fun RepoPopularStockSortType.toBackendSortType(): RankStockSortType {
            return when (this) {
                Hot -> RankStockSortType.Hot
                Delta -> RankStockSortType.Delta
            }
        }
    }
}
