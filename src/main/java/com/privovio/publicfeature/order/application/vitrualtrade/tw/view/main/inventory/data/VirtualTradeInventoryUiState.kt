/*
 * Snapshot of the virtual trade inventory screen: load status, summary totals, table rows and the
 * chosen sort. The defaults describe a blank screen with a null refresh state, no summary, an
 * empty table and the Default sort, so callers fill it in with copy().
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory.data

import com.privovio.publicfeature.order.feature.inventory.data.InventoryItem
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortStrategy
import com.privovio.publicfeature.order.model.DataLoadEvent
import java.math.BigDecimal

internal data class VirtualTradeInventoryUiState(
    val refreshState: DataLoadEvent? = null,
    val mainFieldItem: MainFieldItem? = null,
    val tableItems: List<InventoryItem> = listOf(),
    val sortStrategy: InventorySortStrategy = InventorySortStrategy.Default
) {
    /**
     * Summary totals, each null until known, so the UI must handle missing values.
     */
    data class MainFieldItem(
        val totalProfit: BigDecimal? = null,
        val totalRoi: BigDecimal? = null,
        val totalMarketValue: BigDecimal? = null,
    )
}
