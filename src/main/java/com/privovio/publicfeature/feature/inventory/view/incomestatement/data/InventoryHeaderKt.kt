/*
 * Links the table's column headers to the current sort strategy. getSortState tells each header
 * which direction to show, and getNextStrategy picks the strategy that follows a tap on a header.
 * A caller holds one InventorySortStrategy and asks every header for its SortState to render the
 * header row. On a tap, it replaces the held strategy with that header's getNextStrategy result.
 * Because each strategy names exactly one column, at most one header shows a direction at a time,
 * and both functions are pure with no shared state.
 */
@file:JvmName("InventoryHeaderKt")

package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import com.privovio.publicfeature.feature.inventory.view.composable.SortState

/**
 * Returns Ascending or Descending only when the receiver is the one column the strategy sorts by,
 * and None for every other column. Several pairings do not share the column's name: ChangeRatio
 * belongs to PriceAndChange, TotalCost to AveragePriceAndTotalCost, MarketValue to
 * MarketValueAndProportion and TotalIncome to TotalIncomeAndProfitRate. For example, with
 * TotalCostDescend the AveragePriceAndTotalCost header gets Descending while Inventory gets None.
 */
fun InventoryHeader.getSortState(inventorySortStrategy: InventorySortStrategy): SortState {
    // The when is the return value and has no else, so it must cover every InventorySortStrategy;
    // a new strategy will not compile until a branch is added here.
    return when(inventorySortStrategy){
        InventorySortStrategy.CashDividendAscend -> {
            if (this == InventoryHeader.CashDividend) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.CashDividendDescend -> {
            if (this == InventoryHeader.CashDividend) SortState.Descending else SortState.None
        }
        InventorySortStrategy.InventoryAscend -> {
            if (this == InventoryHeader.Inventory) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.InventoryDescend -> {
            if (this == InventoryHeader.Inventory) SortState.Descending else SortState.None
        }
        InventorySortStrategy.ChangeRatioAscend -> {
            if (this == InventoryHeader.PriceAndChange) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.ChangeRatioDescend -> {
            if (this == InventoryHeader.PriceAndChange) SortState.Descending else SortState.None
        }
        InventorySortStrategy.MarketValueAscend -> {
            if (this == InventoryHeader.MarketValueAndProportion) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.MarketValueDescend -> {
            if (this == InventoryHeader.MarketValueAndProportion) SortState.Descending else SortState.None
        }
        // With no sorting chosen, every header shows None; no header here holds the recent-gain columns.
        InventorySortStrategy.None,
        InventorySortStrategy.FiveDayGainAscend, InventorySortStrategy.FiveDayGainDescend,
        InventorySortStrategy.TwentyDayGainAscend, InventorySortStrategy.TwentyDayGainDescend,
        InventorySortStrategy.YearToDateGainAscend, InventorySortStrategy.YearToDateGainDescend -> SortState.None
        InventorySortStrategy.ShareCountAscend -> {
            if (this == InventoryHeader.ShareCount) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.ShareCountDescend -> {
            if (this == InventoryHeader.ShareCount) SortState.Descending else SortState.None
        }
        InventorySortStrategy.ShareDividendAscend -> {
            if (this == InventoryHeader.ShareDividend) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.ShareDividendDescend -> {
            if (this == InventoryHeader.ShareDividend) SortState.Descending else SortState.None
        }
        InventorySortStrategy.TodayIncomeAscend -> {
            if (this == InventoryHeader.TodayIncome) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.TodayIncomeDescend -> {
            if (this == InventoryHeader.TodayIncome) SortState.Descending else SortState.None
        }
        InventorySortStrategy.TotalCostAscend -> {
            if (this == InventoryHeader.AveragePriceAndTotalCost) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.TotalCostDescend -> {
            if (this == InventoryHeader.AveragePriceAndTotalCost) SortState.Descending else SortState.None
        }
        InventorySortStrategy.TotalIncomeAscend -> {
            if (this == InventoryHeader.TotalIncomeAndProfitRate) SortState.Ascending else SortState.None
        }
        InventorySortStrategy.TotalIncomeDescend -> {
            if (this == InventoryHeader.TotalIncomeAndProfitRate) SortState.Descending else SortState.None
        }
    }
}

/**
 * Cycles a column through three steps on each call: any strategy that is not this column's gives
 * its Descend, Descend gives Ascend, and Ascend gives None. For ShareCount starting from
 * InventoryAscend, the sequence is ShareCountDescend, then ShareCountAscend, then None, then
 * ShareCountDescend again. Tapping a different column always starts it at Descend and drops the
 * previous column's order, so only one column is sorted at a time.
 */
fun InventoryHeader.getNextStrategy(
    inventorySortStrategy: InventorySortStrategy
): InventorySortStrategy {
    // Exhaustive over InventoryHeader with no else, so a new column must get its own cycle here
    // before the code compiles; each inner else catches every other strategy, including None.
    return when (this) {
        InventoryHeader.Inventory -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.InventoryAscend -> InventorySortStrategy.None
                InventorySortStrategy.InventoryDescend -> InventorySortStrategy.InventoryAscend
                else -> InventorySortStrategy.InventoryDescend
            }
        }
        InventoryHeader.ShareCount -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.ShareCountAscend -> InventorySortStrategy.None
                InventorySortStrategy.ShareCountDescend -> InventorySortStrategy.ShareCountAscend
                else -> InventorySortStrategy.ShareCountDescend
            }
        }
        // PriceAndChange cycles through the ChangeRatio strategies, matching the pairing in
        // getSortState.
        InventoryHeader.PriceAndChange -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.ChangeRatioAscend -> InventorySortStrategy.None
                InventorySortStrategy.ChangeRatioDescend -> InventorySortStrategy.ChangeRatioAscend
                else -> InventorySortStrategy.ChangeRatioDescend
            }
        }
        InventoryHeader.TodayIncome -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.TodayIncomeAscend -> InventorySortStrategy.None
                InventorySortStrategy.TodayIncomeDescend -> InventorySortStrategy.TodayIncomeAscend
                else -> InventorySortStrategy.TodayIncomeDescend
            }
        }
        InventoryHeader.TotalIncomeAndProfitRate -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.TotalIncomeAscend -> InventorySortStrategy.None
                InventorySortStrategy.TotalIncomeDescend -> InventorySortStrategy.TotalIncomeAscend
                else -> InventorySortStrategy.TotalIncomeDescend
            }
        }
        // AveragePriceAndTotalCost cycles through the TotalCost strategies.
        InventoryHeader.AveragePriceAndTotalCost -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.TotalCostAscend -> InventorySortStrategy.None
                InventorySortStrategy.TotalCostDescend -> InventorySortStrategy.TotalCostAscend
                else -> InventorySortStrategy.TotalCostDescend
            }
        }
        InventoryHeader.MarketValueAndProportion -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.MarketValueAscend -> InventorySortStrategy.None
                InventorySortStrategy.MarketValueDescend -> InventorySortStrategy.MarketValueAscend
                else -> InventorySortStrategy.MarketValueDescend
            }
        }
        InventoryHeader.CashDividend -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.CashDividendAscend -> InventorySortStrategy.None
                InventorySortStrategy.CashDividendDescend -> InventorySortStrategy.CashDividendAscend
                else -> InventorySortStrategy.CashDividendDescend
            }
        }
        InventoryHeader.ShareDividend -> {
            when (inventorySortStrategy) {
                InventorySortStrategy.ShareDividendAscend -> InventorySortStrategy.None
                InventorySortStrategy.ShareDividendDescend -> InventorySortStrategy.ShareDividendAscend
                else -> InventorySortStrategy.ShareDividendDescend
            }
        }
    }
}
