/*
 * Holds one sale found by buildSellEntries, where an old holding's share count exceeds what the
 * new inventories still hold for its key.
 */
package com.privovio.publicfeature.domain.usecase.inventory.sync.data

import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType

data class InventorySyncSellEntry(
    val stockId: String,
    val tradeType: TradeType,
    val sellAmount: Long,
    val totalCost: Double,
    val cashDividend: Double,
    val stockDividend: Double,
    val firstBuyDateInMillis: Long
)
