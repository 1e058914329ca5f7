package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

/**
 * - [gestureCourseEnabled]是否開啟手勢教學
 */
data class InventoryIncomeStatementParam(
    val isFeeSettingsEnabled: Boolean = false,
    val initialSortStrategy: InventorySortStrategy = InventorySortStrategy.ChangeRatioDescend,
    val gestureCourseEnabled: Boolean = false
)
