/*
 * Keeps one stored composable that renders the income statement header cell for the
 * price-and-change column, with its sort strategy fixed when the cell is built.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.table

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy

internal object `ComposableSingletons$InventoryIncomeStatementHeaderCellKt` {
    /**
     * 表格頭部 - 現價與漲跌欄位，依漲跌幅遞減排序
     */
    val `lambda$1593661131`: @Composable () -> Unit = @Composable {
        // The empty callback drops any sort change the cell requests, so the cell keeps showing
        // the strategy given here.
        InventoryIncomeStatementHeaderCell(
            column = InventoryIncomeStatementColumn.PriceAndChange,
            strategy = InventorySortStrategy.ChangeRatioDescend,
            onSortStrategyChange = { },
        )
    }
}
