/*
 * Top-level update request: a broker and sub-broker id pair with one entry per stock.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update

data class UpdateStockInventoryRequest(
    val brokerId: String,
    val subBrokerId: String,
    val stockInventories: List<UpdateStockInventoryData>
)
