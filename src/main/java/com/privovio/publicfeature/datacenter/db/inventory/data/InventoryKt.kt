@file:JvmName("InventoryKt")

package com.privovio.publicfeature.datacenter.db.inventory.data

/**
 * Map [Inventory] to new db data
 *
 * @receiver This
 * @return New db data
 */
fun List<Inventory>.mapToNewDbInventory(): List<DbInventoryStock> {
    // Keeps list order and count, and an empty list maps to an empty list.
    return map {
        DbInventoryStock(
            stockId = it.stockId,
            shareHoldings = it.holdings.mapToNewDbInventoryShareHolding()
        )
    }
}
