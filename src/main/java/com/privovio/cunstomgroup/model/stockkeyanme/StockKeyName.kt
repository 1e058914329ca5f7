package com.privovio.cunstomgroup.model.stockkeyanme

/**
 * A stock's key and the name shown for it.
 */
data class StockKeyName(
    val key: String,
    val name: String
)
