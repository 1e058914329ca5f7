/*
 * Holds the list of per-stock statistic items.
 */
package com.privovio.forum.core.stockdata.entities

interface StockStatistics {

    fun items(): List<StockStatisticItem>
}
