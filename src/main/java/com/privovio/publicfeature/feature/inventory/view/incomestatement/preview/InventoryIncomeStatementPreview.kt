/*
 * Renders a fixed income-statement table for Compose previews by passing the shared preview
 * holdings to the real table composable. The caller's modifier is widened to full width.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.preview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import com.privovio.publicfeature.feature.inventory.view.incomestatement.table.InventoryIncomeStatementTable
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * 以靜態假資料 [fontSizePreviewHoldings] 渲染損益表的 Compose 預覽。
 */
@Composable
fun InventoryIncomeStatementPreview(
    scale: AppFontSize,
    modifier: Modifier = Modifier,
) {
    // The table is given the loaded state, no sorting and callbacks that do nothing, so the
    // preview always shows the same static holdings in their given order, and clicks have no
    // effect.
    InventoryIncomeStatementTable(
        workingState = WorkingState.Loaded,
        inventorySortStrategy = InventorySortStrategy.None,
        holdings = fontSizePreviewHoldings,
        onClickStockInfo = {},
        onClickPendingOrder = { _, _ -> },
        modifier = modifier.fillMaxWidth(),
        false,
    )
}
