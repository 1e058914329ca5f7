/*
 * Narrows the domain StockCategory into the inventory screen's four categories.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import com.privovio.publicfeature.domain.usecase.stock.data.StockCategory

enum class InventoryStockCategory {

    STOCK,
    STOCK_OTC,
    ETF,
    ETN;

    companion object {

        /**
         * StockTIB and Stock both become STOCK, so the mapping cannot be reversed. As an
         * exhaustive when, it stops compiling if StockCategory gains a constant.
         */
        fun StockCategory.toInventoryStockCategory(): InventoryStockCategory = when (this) {
            StockCategory.Stock -> STOCK
            StockCategory.StockTIB -> STOCK
            StockCategory.StockOTC -> STOCK_OTC
            StockCategory.ETF -> ETF
            StockCategory.ETN -> ETN
        }


    }

}
