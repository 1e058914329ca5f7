package com.privovio.publicfeature.domain.usecase.stock.data

/**
 * 股票靜態資訊: id, name and category.
 */
data class StockProperty(
    val id: String,
    val name: String,
    val category: StockCategory
)
