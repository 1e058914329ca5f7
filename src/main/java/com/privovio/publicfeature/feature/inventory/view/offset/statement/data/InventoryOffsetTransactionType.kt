package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

/**
 * 類型
 */
sealed class InventoryOffsetTransactionType {
    /**
     * Each case maps one to one to the use-case TransactionType.
     */
    data object Unknown : InventoryOffsetTransactionType()
    data object Buy : InventoryOffsetTransactionType()
    data object Sell : InventoryOffsetTransactionType()
}
