/*
 * Defines the two popular-stock sort orders and maps each to its repository sort type.
 */
package com.privovio.publicfeature.domain.usecase.stock.popular.data

import com.privovio.publicfeature.datacenter.repository.stock.popular.data.RepoPopularStockSortType

/**
 * 熱門股票排序類型
 */
sealed class PopularStockSortType {
    /**
     * 依熱門程度排序
     */
    object Hot : PopularStockSortType()

    object Delta : PopularStockSortType()

    companion object {
        fun PopularStockSortType.toRepoSortType(): RepoPopularStockSortType {
            // Exhaustive over the sealed subtypes, so adding one fails compilation until it gets a
            // mapping here.
            return when (this) {
                Delta -> RepoPopularStockSortType.Delta
                Hot -> RepoPopularStockSortType.Hot
            }
        }
    }
}
