/*
 * Lists the sort states of a realtime stock list: unsorted, or low-to-high or high-to-low by price
 * or by price change.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data

/**
 * Matches the two sortable headers, Price and PriceChanged, with one ascending and one descending
 * state each, plus None.
 */
sealed class StockRealtimeListSortedType {
    /**
     * 不排序
     */
    data object None : StockRealtimeListSortedType()

    /**
     * 股價低到高排序
     */
    data object PriceDownToUp : StockRealtimeListSortedType()

    /**
     * 股價高到低排序
     */
    data object PriceUpToDown : StockRealtimeListSortedType()

    /**
     * 漲跌幅低到高排序
     */
    data object PriceChangedDownToUp : StockRealtimeListSortedType()

    /**
     * 漲跌幅高到低排序
     */
    data object PriceChangedUpToDown : StockRealtimeListSortedType()
}
