package com.privovio.publicfeature.stockproperty.usecase

/**
 * A stock's id, name and [StockCategory].
 */
data class StockProperty(
    val id: String,
    val name: String,
    val category: StockCategory = StockCategory.STOCK
)
