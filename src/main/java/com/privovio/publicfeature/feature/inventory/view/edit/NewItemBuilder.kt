/*
 * Applies one edited column to an InventoryEditItem and returns the updated copy, or null when
 * that column cannot be edited for the item's holding type. Average cost, shares and total cost
 * are kept consistent. Changing the average or the shares recomputes the total as average times
 * shares, and changing the total re-derives the average. Dividend columns are copied as given for
 * every holding type.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUpdateColumn

/**
 * 用來建立新的 InventoryEditItem
 *
 * @param updateColumn 編輯的欄位
 * @param item 目前欄位的 InventoryEditItem
 */
class NewItemBuilder(
    private val updateColumn: InventoryEditUpdateColumn,
    private val item: InventoryEditItem
) {
    fun build(): InventoryEditItem? {
        return when (updateColumn) {
            is InventoryEditUpdateColumn.AverageCost -> {
                // Only Stock and Emerging accept a typed average cost, e.g. 12.5 on 1000 shares
                // gives a total of 12500.0. A null average clears the total cost as well.
                when (item.holdingType) {
                    InventoryHoldingType.Stock,
                    InventoryHoldingType.Emerging -> {
                        val averageCost = updateColumn.averageCost
                        item.copy(
                            averageCost = averageCost,
                            totalCost = averageCost?.times(other = item.share)
                        )
                    }

                    InventoryHoldingType.MarginTrade,
                    InventoryHoldingType.ShortSell,
                    InventoryHoldingType.Unknown -> {
                        // Null marks the edit as not applied for these holding types.
                        null
                    }
                }
            }

            is InventoryEditUpdateColumn.Share -> {
                // Empty or negative input becomes 0 shares, e.g. -5 becomes 0, which makes the
                // total 0.0 whenever an average exists.
                val newShare = updateColumn.share?.coerceAtLeast(minimumValue = 0L) ?: 0L
                when (item.holdingType) {
                    InventoryHoldingType.Stock,
                    InventoryHoldingType.Emerging,
                    InventoryHoldingType.MarginTrade,
                    InventoryHoldingType.ShortSell -> {
                        // Keeps the existing average, e.g. 12.5 × 2000 = 25000.0. A null average
                        // leaves the total null.
                        item.copy(
                            share = newShare,
                            totalCost = item.averageCost?.times(other = newShare)
                        )
                    }

                    // Shares cannot be changed on an unknown holding, so the result is null.
                    InventoryHoldingType.Unknown -> {
                        null
                    }
                }
            }

            is InventoryEditUpdateColumn.TotalCost -> {
                when (item.holdingType) {
                    InventoryHoldingType.Stock,
                    InventoryHoldingType.Emerging,
                    InventoryHoldingType.MarginTrade,
                    InventoryHoldingType.ShortSell -> {
                        val totalCost = updateColumn.totalCost
                        // Average cost is derived back from the total, e.g. 12500 / 1000 = 12.5.
                        // With 0 shares there is no average to derive, so the average cost is
                        // left empty.
                        item.copy(
                            averageCost = if (item.share == 0L) null else totalCost?.div(other = item.share),
                            totalCost = totalCost
                        )
                    }

                    // An unknown holding stores the total as typed and leaves the average
                    // unchanged.
                    InventoryHoldingType.Unknown -> {
                        item.copy(
                            totalCost = updateColumn.totalCost
                        )
                    }
                }
            }

            is InventoryEditUpdateColumn.CashDividend -> {
                // Dividends are set without touching the cost or share fields.
                item.copy(
                    cashDividend = updateColumn.cashDividend
                )
            }

            is InventoryEditUpdateColumn.StockDividend -> {
                item.copy(
                    shareDividend = updateColumn.stockDividend
                )
            }
        }
    }
}
