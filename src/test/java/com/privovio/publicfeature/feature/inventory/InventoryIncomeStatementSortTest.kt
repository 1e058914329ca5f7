package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.feature.inventory.view.composable.SortState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.getNextStrategy
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.getSortState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The income statement table's header taps: the sort cycle of a column and the arrow each header shows. */
class InventoryIncomeStatementSortTest {

    @Test
    fun tappingAColumn_cyclesDescendAscendThenBackToTheDefault() {
        val column = InventoryIncomeStatementColumn.Inventory
        val default = InventorySortStrategy.ChangeRatioDescend
        val first = column.getNextStrategy(InventorySortStrategy.None, default)
        val second = column.getNextStrategy(first, default)
        val third = column.getNextStrategy(second, default)
        assertEquals(
            listOf(InventorySortStrategy.InventoryDescend, InventorySortStrategy.InventoryAscend, default),
            listOf(first, second, third)
        )
        // A default that is this column's own ascend (or None) restarts at descend instead of repeating it.
        assertEquals(
            InventorySortStrategy.InventoryDescend,
            column.getNextStrategy(InventorySortStrategy.InventoryAscend, InventorySortStrategy.InventoryAscend)
        )
        // A column whose strategies bear another name: the 5-day gain column sorts by FiveDayGain.
        assertEquals(
            InventorySortStrategy.FiveDayGainDescend,
            InventoryIncomeStatementColumn.RecentGain5Day.getNextStrategy(InventorySortStrategy.TotalCostAscend, default)
        )
    }

    @Test
    fun onlyTheColumnOwningTheStrategyShowsADirection() {
        val shown = InventoryIncomeStatementColumn.entries
            .associateWith { it.getSortState(InventorySortStrategy.TotalCostAscend) }
            .filterValues { it != SortState.None }
        assertEquals(mapOf(InventoryIncomeStatementColumn.AveragePriceAndTotalCost to SortState.Ascending), shown)
    }
}
