/*
 * Defines the three popular US stock query categories for the domain layer and maps each one to
 * its repository counterpart, so callers can request one category or go through all of them.
 */
package com.privovio.publicfeature.domain.usecase.popularusstock.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data.RepoPopularUsStockType

sealed class PopularUsStockQueryType {

    /**
     * 科技股
     */
    data object Technology : PopularUsStockQueryType()

    /**
     * 非科技股
     */
    data object NonTechnology : PopularUsStockQueryType()

    /**
     * 台股 ADR
     */
    data object TaiwanAdr : PopularUsStockQueryType()

    companion object {
        /**
         * The getter builds a new list on each read, in the order Technology, NonTechnology,
         * TaiwanAdr.
         */
        val all: List<PopularUsStockQueryType>
            get() {
                return listOf(Technology, NonTechnology, TaiwanAdr)
            }
    }
}

internal fun PopularUsStockQueryType.toRepositoryType(): RepoPopularUsStockType {
    // The when has no else branch, so a new category won't compile until it is given a repository
    // mapping here.
    return when (this) {
        PopularUsStockQueryType.NonTechnology -> RepoPopularUsStockType.NonTechnology
        PopularUsStockQueryType.Technology -> RepoPopularUsStockType.Technology
        PopularUsStockQueryType.TaiwanAdr -> RepoPopularUsStockType.TaiwanAdr
    }
}
