package com.privovio.publicfeature.domain.usecase.inventory.sync.data

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryShareHolding

fun buildSellEntries(
    oldInventories: List<Inventory>,
    newInventories: List<Inventory>
): List<InventorySyncSellEntry> {
    // Total share per (stockId, tradeType) in the new inventories
    val lookupHoldingShareMap = newInventories.flatMap { inventory ->
        inventory.holdings.map {
            (inventory.stockId to it.tradeType) to it
        }
    }.groupBy {
        // Holdings under the same stockId in different inventories share a key, so their shares
        // add up.
        it.first
    }.mapValues {
        it.value.sumOf { pair -> pair.second.share }
    }

    // Any share held before but no longer held is treated as sold
    val remainingNewShareMap = lookupHoldingShareMap.toMutableMap()
    return oldInventories.flatMap { inventory ->
        inventory.holdings.mapNotNull {
            val key = inventory.stockId to it.tradeType
            val newShare = remainingNewShareMap[key] ?: 0L
            // Each old holding is compared with the new total left over by earlier old holdings of
            // the same key. E.g. old 1000 and new 400 give 600; a missing key means all of it.
            val sellShare = it.share - newShare
            remainingNewShareMap[key] = maxOf(newShare - it.share, 0L)
            // Unchanged or increased holdings yield no entry.
            if (sellShare > 0) {
                InventorySyncSellEntry(
                    stockId = inventory.stockId,
                    tradeType = it.tradeType,
                    sellAmount = sellShare,
                    totalCost = it.totalCost,
                    cashDividend = it.cashDividend,
                    stockDividend = it.shareDividend,
                    firstBuyDateInMillis = it.firstBuyDate.timeInMillis
                )
            } else {
                null
            }
        }
    }
}
