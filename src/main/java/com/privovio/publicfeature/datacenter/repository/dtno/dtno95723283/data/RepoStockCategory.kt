/*
 * Maps fixed string codes to a closed set of stock categories. An unknown code resolves to Stock
 * rather than failing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.data

sealed class RepoStockCategory(val value: String) {
    object Stock : RepoStockCategory(value = "1")
    object StockOTC : RepoStockCategory(value = "2")
    object StockTIB : RepoStockCategory(value = "7")
    object ETF : RepoStockCategory(value = "5")
    object ETN : RepoStockCategory(value = "2135")

    companion object {
        fun getAll(): List<RepoStockCategory> = listOf(
            Stock, StockOTC, StockTIB, ETF, ETN
        )

        fun fromValue(value: String): RepoStockCategory {
            // Matches in getAll order and falls back to Stock when no code matches, so
            // fromValue("3") returns Stock.
            return getAll().firstOrNull { it.value == value } ?: Stock
        }
    }
}
