/*
 * Names one edited inventory column with its new value; each case holds one nullable field, Long
 * for Share and Double for the other four.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

sealed class InventoryEditUpdateColumn {

    data class Share(val share: Long?) : InventoryEditUpdateColumn()
    data class AverageCost(val averageCost: Double?) : InventoryEditUpdateColumn()
    data class TotalCost(val totalCost: Double?) : InventoryEditUpdateColumn()
    data class CashDividend(val cashDividend: Double?) : InventoryEditUpdateColumn()
    data class StockDividend(val stockDividend: Double?) : InventoryEditUpdateColumn()
}
