/*
 * Pairs a stock id with its name; as a data class, equality compares both fields.
 */
package com.privovio.publicfeature.domain.usecase.inventory.sync.data

data class InventorySyncStock(
    val stockId: String,
    val stockName: String
)
