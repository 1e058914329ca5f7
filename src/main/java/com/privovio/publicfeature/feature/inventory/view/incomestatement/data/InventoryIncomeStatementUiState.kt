/*
 * Immutable screen state for the inventory income statement; its defaults describe a loading
 * screen with no rows, no statistic, no chart and no sort.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

data class InventoryIncomeStatementUiState(
    val workingState: WorkingState = WorkingState.Loading,
    val inventoryShowChartType: InventoryShowChartType = InventoryShowChartType.NONE,
    val inventorySortStrategy: InventorySortStrategy = InventorySortStrategy.None,
    val content: List<InventoryIncomeStatement> = emptyList(),
    val statistic: InventoryIncomeStatistic? = null,
    val incomeChanges: List<IncomeChange> = emptyList(),
    val inventoryShowChartInfoType: InventoryShowChartInfoType = InventoryShowChartInfoType.NONE,
    val showGestureCourse: Boolean = false
) {
    /**
     * One point in the income change series: a time in milliseconds paired with a whole-number
     * change.
     */
    class IncomeChange(
        val timeInMillis: Long,
        val change: Long,
    )
}
