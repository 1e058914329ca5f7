/*
 * Defines a closed set of four singleton query layers.
 */
package com.privovio.publicfeature.domain.usecase.appcommodity.data

/**
 * App 端標的查詢管線的「查哪一層」識別。
 */
sealed class AppCommodityQueryType {
    data object TwStock : AppCommodityQueryType()
    data object Market : AppCommodityQueryType()
    data object International : AppCommodityQueryType()
    data object UsStock : AppCommodityQueryType()

    companion object {
        /**
         * A getter, so each access builds a new list, ordered TwStock, Market, International,
         * UsStock; a new subtype appears here only if it is added to this list.
         */
        internal val all: List<AppCommodityQueryType>
            get() = listOf(
                TwStock,
                Market,
                International,
                UsStock,
            )
    }
}
