/*
 * Converts a stock and its share holdings between the repository and use-case models, in both
 * directions, one element at a time; the share holding mappers do the nested conversion.
 */
package com.privovio.publicfeature.domain.usecase.inventory.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoStockInventory

/**
 * One stock with its list of share holdings.
 */
data class Inventory(
    val stockId: String,
    val holdings: List<InventoryShareHolding>
)

fun RepoStockInventory.toUseCaseInventory(): Inventory {
    return Inventory(
        stockId = stockId,
        holdings = holdings.mapToUseCaseShareHoldings()
    )
}

/**
 * Each list mapper here keeps element order and count, so an empty list maps to an empty list.
 */
fun List<RepoStockInventory>.mapToUseCaseInventories(): List<Inventory> {
    return map {
        it.toUseCaseInventory()
    }
}

fun Inventory.toRepoStockInventory(): RepoStockInventory {
    return RepoStockInventory(
        stockId = stockId,
        holdings = holdings.mapToRepoInventoryShareHoldings()
    )
}

fun List<Inventory>.mapToRepoStockInventories(): List<RepoStockInventory> {
    return map {
        it.toRepoStockInventory()
    }
}
