/*
 * Holds three fixed composable lambdas that draw the income statistic board and summary from
 * preview data with empty callbacks, so each can be shown without real state. Two of them reuse
 * the same five-value preview statistic, and the third swaps in larger amounts.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.incomestatement.chart.previewFiveInventoryIncomeStatistic
import com.privovio.publicfeature.feature.inventory.view.incomestatement.chart.previewInventoryIncomeChanges
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartInfoType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryShowChartType

internal object ComposableSingletons {
    /**
     * Draws the full board with the TODAY chart and the NONE info type selected, filling the
     * width.
     */
    val lambda: @Composable () -> Unit = {
        InventoryIncomeStatisticBoard(
            inventoryIncomeStatistic = previewFiveInventoryIncomeStatistic,
            inventoryIncomeChanges = previewInventoryIncomeChanges,
            selectedChartType = InventoryShowChartType.TODAY,
            selectedIncomeInfoType = InventoryShowChartInfoType.NONE,
            onSelectType = {},
            onSelectIncomeInfoType = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
    /**
     * Draws only the summary from the unchanged preview statistic, with TODAY selected.
     */
    val summaryFive: @Composable () -> Unit = {
        InventoryIncomeStatisticSummary(
            statistic = previewFiveInventoryIncomeStatistic,
            selectedChartType = InventoryShowChartType.TODAY,
            onSelect = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
    /**
     * Replaces all four amounts with long values, including a negative total, and selects NONE, so
     * the summary has to lay out much longer numbers.
     */
    val summaryNone: @Composable () -> Unit = {
        InventoryIncomeStatisticSummary(
            statistic = previewFiveInventoryIncomeStatistic.copy(
                today = 123456789L,
                total = -987654321L,
                marketValue = 12345678901L,
                cost = 11223344556L
            ),
            selectedChartType = InventoryShowChartType.NONE,
            onSelect = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
