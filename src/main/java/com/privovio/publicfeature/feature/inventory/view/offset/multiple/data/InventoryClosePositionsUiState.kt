/*
 * Immutable close-positions state; profit and roi are nullable, so readers must handle absent
 * values, and updates go through copy().
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple.data

import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType

data class InventoryClosePositionsUiState(
    val profit: Double?,
    val roi: Double?,
    val offsetTradeType: InventoryOffsetTradeType,
    val transactionAmountRatioItems: List<InventoryClosePositionsTransactionAmountRatioItem>,
)
