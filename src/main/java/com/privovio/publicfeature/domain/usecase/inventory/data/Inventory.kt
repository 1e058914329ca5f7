package com.privovio.publicfeature.domain.usecase.inventory.data

/**
 * One stock with its list of share holdings.
 */
data class Inventory(
    val stockId: String,
    val holdings: List<InventoryShareHolding>
)
