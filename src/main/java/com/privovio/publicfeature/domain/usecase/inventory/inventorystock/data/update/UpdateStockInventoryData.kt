/*
 * Pairs one stock id with the list of inventory updates for that stock.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update

data class UpdateStockInventoryData(
    val stockId: String,
    val stockInfos: List<UpdateStockInventoryInfo>
)
