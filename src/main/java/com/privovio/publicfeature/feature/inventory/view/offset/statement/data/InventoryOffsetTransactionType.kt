/*
 * Defines the buy, sell or unknown type used on the offset statement screen. It also maps it one
 * to one to and from the use case TransactionType in both directions.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

import com.privovio.publicfeature.domain.usecase.inventory.data.TransactionType

/**
 * 類型
 */
sealed class InventoryOffsetTransactionType {
    data object Unknown : InventoryOffsetTransactionType()
    data object Buy : InventoryOffsetTransactionType()
    data object Sell : InventoryOffsetTransactionType()
}

/**
 * The when is an expression with no else branch, so a new subclass will not compile until it gets
 * a mapping here.
 */
fun InventoryOffsetTransactionType.toUseCaseTransactionType(): TransactionType {
    return when (this) {
        InventoryOffsetTransactionType.Unknown -> TransactionType.Unknown
        InventoryOffsetTransactionType.Buy -> TransactionType.Buy
        InventoryOffsetTransactionType.Sell -> TransactionType.Sell
    }
}

/**
 * This is the reverse of the mapping above. For example, TransactionType.Sell becomes Sell, so a
 * value survives a round trip unchanged.
 */
fun TransactionType.toUiTransactionType(): InventoryOffsetTransactionType {
    return when (this) {
        TransactionType.Unknown -> InventoryOffsetTransactionType.Unknown
        TransactionType.Buy -> InventoryOffsetTransactionType.Buy
        TransactionType.Sell -> InventoryOffsetTransactionType.Sell
    }
}
