/*
 * Holds a composable lambda that renders InventoryIncomeStatementBox at full size, filled with
 * preview sample data and given callbacks that do nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.inventory.view.incomestatement.chart.previewFiveInventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.chart.previewInventoryIncomeChanges
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.table.previewInventoryIncomeStatements

/**
 * Being internal, only this module can use it, and as a val it keeps returning the same lambda
 * instance instead of building a new one on each access.
 */
internal val previewLambda: @Composable () -> Unit = @Composable {
    // Chart type is NONE, and every callback, including the two-argument onTableSwipe, discards
    // its arguments, so interacting with this rendering changes no state.
    InventoryIncomeStatementBox(
        modifier = Modifier.fillMaxSize(),
        uiState = InventoryIncomeStatementUiState(
            list = previewInventoryIncomeStatements,
            showChartType = InventoryShowChartType.NONE,
            fiveIncomeStatistic = previewFiveInventoryIncomeStatistic,
            incomeChanges = previewInventoryIncomeChanges
        ),
        onShowChart = {},
        onColumnClick = {},
        onTableSwipe = { _, _ -> },
        onTableSwipeFinish = {},
        onAnnotationDialogShowChange = {},
        onShowChartInfo = {}
    )
}
