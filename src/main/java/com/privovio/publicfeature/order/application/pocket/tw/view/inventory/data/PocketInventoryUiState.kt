/*
 * Immutable inventory view state holding load state, summary totals, table rows and sort strategy;
 * defaults describe a pending, empty view.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data

import com.privovio.publicfeature.order.feature.inventory.data.InventoryItem
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortStrategy
import com.privovio.publicfeature.order.model.WorkingState
import java.math.BigDecimal

internal data class PocketInventoryUiState(
    val inventoryDataWorkingState: WorkingState = WorkingState.Pending,
    val mainFieldItem: MainFieldItem? = null,
    val tableItems: List<InventoryItem> = emptyList(),
    val sortStrategy: InventorySortStrategy = InventorySortStrategy.Default
) {
    data class MainFieldItem(
        val totalProfit: BigDecimal? = null,
        val totalMarketValue: BigDecimal? = null
    )
}
