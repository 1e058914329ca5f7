/*
 * Keeps two stored composables for the inventory income statement table: one turns a table column
 * and a row item into a content cell, passing on only the column's key, and the other draws the
 * full table from the rows returned by getPreviewInventoryIncomeStatements.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.table

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn

internal object `ComposableSingletons$InventoryIncomeStatementTableKt` {
    /**
     * 表格內容單元格
     */
    val `lambda$1425558786`: @Composable (TableColumn<InventoryIncomeStatementColumn>, InventoryIncomeStatement) -> Unit =
        @Composable { column: TableColumn<InventoryIncomeStatementColumn>, item: InventoryIncomeStatement ->
            InventoryIncomeStatementContentCell(
                column = column.key,
                item = item,
            )
        }

    /**
     * 庫存損益表格，使用假資料
     */
    val `lambda$1732361433`: @Composable () -> Unit = @Composable {
        // The Loaded state and the empty sort and click handlers mean the table shows these
        // statements in their given state and drops any sort or cell input, while the modifier
        // fills all available space.
        InventoryIncomeStatementTable(
            workingState = WorkingState.Loaded,
            strategy = InventorySortStrategy.ChangeRatioDescend,
            statements = getPreviewInventoryIncomeStatements(),
            onSortStrategyChange = { },
            onCellClick = { _, _ -> },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
