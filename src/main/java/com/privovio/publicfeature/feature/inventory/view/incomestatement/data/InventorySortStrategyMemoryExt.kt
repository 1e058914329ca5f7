/*
 * Translates between the income-statement screen's InventorySortStrategy values and
 * InventorySortMemory, which is a pair of header type and sort direction, in both directions.
 * toInventorySortMemoryOrNull splits a strategy into its header and direction, and
 * toInventorySortStrategyOrNull rebuilds a strategy from a stored pair. Passing any strategy other
 * than None through both functions in turn gives back the same strategy, so the two mappings must
 * be edited together. Both are when expressions with no else branch, so a new strategy or header
 * type will not compile until it gets a branch here.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import com.privovio.publicfeature.domain.model.sort.SortDirection
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventoryHeaderType
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventorySortMemory

/**
 * Returns null only for None. Every other strategy becomes a memory whose header names the sorted
 * column and whose direction comes from the Ascend or Descend suffix. For example,
 * TotalCostDescend gives TotalCost with Descending.
 */
fun InventorySortStrategy.toInventorySortMemoryOrNull(): InventorySortMemory? {
    return when (this) {
        // None has no header-and-direction pair, so null is the only result that does not invent a
        // sort.
        InventorySortStrategy.None -> null
        // The inventory strategies sort by StockId. This is the one pair whose strategy name
        // differs from its header name, so keep it in step with the StockId branch of
        // toInventorySortStrategyOrNull.
        InventorySortStrategy.InventoryAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.StockId,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.InventoryDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.StockId,
                direction = SortDirection.Descending
            )
        }
        // Change-ratio strategies are stored under PriceChangeRate, and the reverse function maps
        // that header back to ChangeRatioAscend or ChangeRatioDescend.
        InventorySortStrategy.ChangeRatioAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.PriceChangeRate,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.ChangeRatioDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.PriceChangeRate,
                direction = SortDirection.Descending
            )
        }
        InventorySortStrategy.TodayIncomeAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.TodayIncome,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.TodayIncomeDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.TodayIncome,
                direction = SortDirection.Descending
            )
        }
        // TotalIncome is a separate header from TodayIncome, so the two income sorts stay distinct
        // when stored and restored.
        InventorySortStrategy.TotalIncomeAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.TotalIncome,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.TotalIncomeDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.TotalIncome,
                direction = SortDirection.Descending
            )
        }
        InventorySortStrategy.ShareCountAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.ShareCount,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.ShareCountDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.ShareCount,
                direction = SortDirection.Descending
            )
        }
        // The dividend branches come in a different order here than in the reverse function. Order
        // inside this when does not matter, because each branch matches exactly one strategy.
        InventorySortStrategy.CashDividendAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.CashDividend,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.CashDividendDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.CashDividend,
                direction = SortDirection.Descending
            )
        }
        InventorySortStrategy.ShareDividendAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.ShareDividend,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.ShareDividendDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.ShareDividend,
                direction = SortDirection.Descending
            )
        }
        InventorySortStrategy.TotalCostAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.TotalCost,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.TotalCostDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.TotalCost,
                direction = SortDirection.Descending
            )
        }
        // MarketValue and TotalCost each have their own header, so restoring either sort cannot
        // land on the other.
        InventorySortStrategy.MarketValueAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.MarketValue,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.MarketValueDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.MarketValue,
                direction = SortDirection.Descending
            )
        }
        // The gain strategies map to FiveDayGain, TwentyDayGain and YearToDateGain, one header per
        // period, each with both directions.
        InventorySortStrategy.FiveDayGainAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.FiveDayGain,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.FiveDayGainDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.FiveDayGain,
                direction = SortDirection.Descending
            )
        }
        InventorySortStrategy.TwentyDayGainAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.TwentyDayGain,
                direction = SortDirection.Ascending
            )
        }
        InventorySortStrategy.TwentyDayGainDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.TwentyDayGain,
                direction = SortDirection.Descending
            )
        }
        InventorySortStrategy.YearToDateGainAscend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.YearToDateGain,
                direction = SortDirection.Ascending
            )
        }
        // The last branch completes the exhaustive match. Leaving out any strategy would make this
        // expression fail to compile instead of returning null.
        InventorySortStrategy.YearToDateGainDescend -> {
            InventorySortMemory(
                headerType = InventoryHeaderType.YearToDateGain,
                direction = SortDirection.Descending
            )
        }
    }
}

/**
 * Reads the header to pick the strategy family and the direction to pick its Ascend or Descend
 * member. Null means the stored header has no matching strategy on this screen.
 */
fun InventorySortMemory.toInventorySortStrategyOrNull(): InventorySortStrategy? {
    // Any direction other than Ascending counts as descending, so this boolean alone chooses
    // between the two members of each family. For example, TodayIncome with Ascending gives
    // TodayIncomeAscend, and TodayIncome with Descending gives TodayIncomeDescend.
    val isAscend = direction == SortDirection.Ascending
    return when (this.headerType) {
        InventoryHeaderType.StockId -> {
            if (isAscend) {
                InventorySortStrategy.InventoryAscend
            } else {
                InventorySortStrategy.InventoryDescend
            }
        }
        // toInventorySortMemoryOrNull never produces these header types, so a memory holding one
        // of them yields null whatever its direction. To move a header out of this list, add its
        // strategy pair here and the matching branches in the forward function.
        InventoryHeaderType.Price,
        InventoryHeaderType.OneDayMainForce,
        InventoryHeaderType.FiveDayMainForce,
        InventoryHeaderType.TwentyDayMainForce,
        InventoryHeaderType.MainForceLot,
        InventoryHeaderType.ForeignInvestmentLot,
        InventoryHeaderType.InvestmentBanksLot,
        InventoryHeaderType.DealerLot,
        InventoryHeaderType.TotalTodayLot,
        InventoryHeaderType.StockDayTrade,
        InventoryHeaderType.CreditDayTrade,
        InventoryHeaderType.DayTradeRatio,
        InventoryHeaderType.DayTradeProfitAndLoss,
        InventoryHeaderType.FinancingIncreaseOrDecrease,
        InventoryHeaderType.ShortSaleIncreaseOrDecrease,
        InventoryHeaderType.SecuritiesMarginRatio,
        InventoryHeaderType.SecurityLending -> null


        // PriceChangeRate is the stored name for the change-ratio strategies, the inverse of the
        // forward mapping above.
        InventoryHeaderType.PriceChangeRate -> {
            if (isAscend) {
                InventorySortStrategy.ChangeRatioAscend
            } else {
                InventorySortStrategy.ChangeRatioDescend
            }
        }
        InventoryHeaderType.TodayIncome -> {
            if (isAscend) {
                InventorySortStrategy.TodayIncomeAscend
            } else {
                InventorySortStrategy.TodayIncomeDescend
            }
        }
        InventoryHeaderType.TotalIncome -> {
            if (isAscend) {
                InventorySortStrategy.TotalIncomeAscend
            } else {
                InventorySortStrategy.TotalIncomeDescend
            }
        }
        // ShareCount maps back to the share-count pair. Here and in every later branch, a
        // non-Ascending direction yields the Descend member.
        InventoryHeaderType.ShareCount -> {
            if (isAscend) {
                InventorySortStrategy.ShareCountAscend
            } else {
                InventorySortStrategy.ShareCountDescend
            }
        }
        InventoryHeaderType.TotalCost -> {
            if (isAscend) {
                InventorySortStrategy.TotalCostAscend
            } else {
                InventorySortStrategy.TotalCostDescend
            }
        }
        InventoryHeaderType.MarketValue -> {
            if (isAscend) {
                InventorySortStrategy.MarketValueAscend
            } else {
                InventorySortStrategy.MarketValueDescend
            }
        }
        InventoryHeaderType.FiveDayGain -> {
            if (isAscend) {
                InventorySortStrategy.FiveDayGainAscend
            } else {
                InventorySortStrategy.FiveDayGainDescend
            }
        }
        InventoryHeaderType.TwentyDayGain -> {
            if (isAscend) {
                InventorySortStrategy.TwentyDayGainAscend
            } else {
                InventorySortStrategy.TwentyDayGainDescend
            }
        }
        // YearToDateGain, like the other gain and dividend headers, maps back one-to-one to the
        // strategy pair that produced it in toInventorySortMemoryOrNull.
        InventoryHeaderType.YearToDateGain -> {
            if (isAscend) {
                InventorySortStrategy.YearToDateGainAscend
            } else {
                InventorySortStrategy.YearToDateGainDescend
            }
        }
        InventoryHeaderType.CashDividend -> {
            if (isAscend) {
                InventorySortStrategy.CashDividendAscend
            } else {
                InventorySortStrategy.CashDividendDescend
            }
        }
        InventoryHeaderType.ShareDividend -> {
            if (isAscend) {
                InventorySortStrategy.ShareDividendAscend
            } else {
                InventorySortStrategy.ShareDividendDescend
            }
        }
    }
}
