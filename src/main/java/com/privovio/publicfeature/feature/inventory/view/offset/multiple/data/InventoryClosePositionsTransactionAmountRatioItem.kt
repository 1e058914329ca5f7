/*
 * Immutable row value; the close-positions UI state holds a list of these.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple.data

data class InventoryClosePositionsTransactionAmountRatioItem(
    val stockName: String,// 股票名字
    val transactionAmountRatio: Double// 建倉及平倉成交比
)
