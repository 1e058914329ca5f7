/*
 * Defines the header columns of the income statement table, each with a string resource and a
 * horizontal alignment, and links them to InventorySortStrategy values. A single strategy is
 * shared by all columns: getSortState asks each column how to mark that strategy, and
 * getNextStrategy works out which strategy replaces it when a column is tapped. Both depend on the
 * same column-to-strategy pairing, which is written out twice: once in getSortState and once in
 * the private getSortStrategies. Adding a column or a strategy therefore means updating both
 * mappings so they agree.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.composable.SortState

/**
 * 損益試算header column資料
 */
enum class InventoryIncomeStatementColumn(
    @StringRes val text: Int,
    val horizontalArrangement: Arrangement.Horizontal
) {
    /**
     * Only this column uses Arrangement.Start; every other entry uses Arrangement.End.
     */
    Inventory(R.string.public_feature_feature_inventory_header_inventory, Arrangement.Start),

    /**
     * 今日淨損益
     */
    TodayIncome(R.string.public_feature_feature_inventory_header_today_income, Arrangement.End),

    /**
     * 股價與漲跌幅
     */
    PriceAndChange(R.string.public_feature_feature_inventory_header_price_and_change, Arrangement.End),

    /**
     * 總淨損益&報酬率
     */
    TotalIncomeAndProfitRate(R.string.public_feature_feature_inventory_header_total_income_and_profit_rate, Arrangement.End),

    /**
     * 張數
     */
    ShareCount(R.string.public_feature_feature_inventory_header_share_count, Arrangement.End),

    /**
     * 平均股價＆總成本
     */
    AveragePriceAndTotalCost(R.string.public_feature_feature_inventory_header_average_price_and_total_cost, Arrangement.End),

    /**
     * 市值＆比重
     */
    MarketValueAndProportion(R.string.public_feature_feature_inventory_header_market_value_and_proportion, Arrangement.End),

    /**
     * 近5日漲跌
     */
    RecentGain5Day(R.string.public_feature_feature_inventory_header_recent_gain_5day, Arrangement.End),

    /**
     * 近20日漲跌
     */
    RecentGain20Day(R.string.public_feature_feature_inventory_header_recent_gain_20day, Arrangement.End),

    /**
     * 今年以來漲跌
     */
    RecentGainYearToDate(R.string.public_feature_feature_inventory_header_recent_gain_year_to_date, Arrangement.End),

    /**
     * 現金股利
     */
    CashDividend(R.string.public_feature_feature_inventory_header_cash_dividend, Arrangement.End),

    /**
     * 股票股利
     */
    ShareDividend(R.string.public_feature_feature_inventory_header_share_dividend, Arrangement.End)
}

/**
 * Every strategy except None belongs to exactly one column, so at most one column gets Ascending
 * or Descending and all others get None. For example, TotalCostDescend makes
 * AveragePriceAndTotalCost return Descending, and the other eleven columns return None.
 */
fun InventoryIncomeStatementColumn.getSortState(
    inventorySortStrategy: InventorySortStrategy
): SortState {
    // The when has no else branch, so adding a strategy constant fails to compile until it is
    // assigned to a column here.
    return when (inventorySortStrategy) {
        // With None, no column shows a sort direction.
        InventorySortStrategy.None -> SortState.None
        InventorySortStrategy.InventoryAscend -> if (this == InventoryIncomeStatementColumn.Inventory) SortState.Ascending else SortState.None
        InventorySortStrategy.InventoryDescend -> if (this == InventoryIncomeStatementColumn.Inventory) SortState.Descending else SortState.None
        InventorySortStrategy.ChangeRatioAscend -> if (this == InventoryIncomeStatementColumn.PriceAndChange) SortState.Ascending else SortState.None
        InventorySortStrategy.ChangeRatioDescend -> if (this == InventoryIncomeStatementColumn.PriceAndChange) SortState.Descending else SortState.None
        InventorySortStrategy.TodayIncomeAscend -> if (this == InventoryIncomeStatementColumn.TodayIncome) SortState.Ascending else SortState.None
        InventorySortStrategy.TodayIncomeDescend -> if (this == InventoryIncomeStatementColumn.TodayIncome) SortState.Descending else SortState.None
        InventorySortStrategy.TotalIncomeAscend -> if (this == InventoryIncomeStatementColumn.TotalIncomeAndProfitRate) SortState.Ascending else SortState.None
        InventorySortStrategy.TotalIncomeDescend -> if (this == InventoryIncomeStatementColumn.TotalIncomeAndProfitRate) SortState.Descending else SortState.None
        InventorySortStrategy.ShareCountAscend -> if (this == InventoryIncomeStatementColumn.ShareCount) SortState.Ascending else SortState.None
        InventorySortStrategy.ShareCountDescend -> if (this == InventoryIncomeStatementColumn.ShareCount) SortState.Descending else SortState.None
        InventorySortStrategy.CashDividendAscend -> if (this == InventoryIncomeStatementColumn.CashDividend) SortState.Ascending else SortState.None
        InventorySortStrategy.CashDividendDescend -> if (this == InventoryIncomeStatementColumn.CashDividend) SortState.Descending else SortState.None
        InventorySortStrategy.ShareDividendAscend -> if (this == InventoryIncomeStatementColumn.ShareDividend) SortState.Ascending else SortState.None
        InventorySortStrategy.ShareDividendDescend -> if (this == InventoryIncomeStatementColumn.ShareDividend) SortState.Descending else SortState.None
        InventorySortStrategy.TotalCostAscend -> if (this == InventoryIncomeStatementColumn.AveragePriceAndTotalCost) SortState.Ascending else SortState.None
        InventorySortStrategy.TotalCostDescend -> if (this == InventoryIncomeStatementColumn.AveragePriceAndTotalCost) SortState.Descending else SortState.None
        InventorySortStrategy.MarketValueAscend -> if (this == InventoryIncomeStatementColumn.MarketValueAndProportion) SortState.Ascending else SortState.None
        InventorySortStrategy.MarketValueDescend -> if (this == InventoryIncomeStatementColumn.MarketValueAndProportion) SortState.Descending else SortState.None
        InventorySortStrategy.FiveDayGainAscend -> if (this == InventoryIncomeStatementColumn.RecentGain5Day) SortState.Ascending else SortState.None
        InventorySortStrategy.FiveDayGainDescend -> if (this == InventoryIncomeStatementColumn.RecentGain5Day) SortState.Descending else SortState.None
        InventorySortStrategy.TwentyDayGainAscend -> if (this == InventoryIncomeStatementColumn.RecentGain20Day) SortState.Ascending else SortState.None
        InventorySortStrategy.TwentyDayGainDescend -> if (this == InventoryIncomeStatementColumn.RecentGain20Day) SortState.Descending else SortState.None
        InventorySortStrategy.YearToDateGainAscend -> if (this == InventoryIncomeStatementColumn.RecentGainYearToDate) SortState.Ascending else SortState.None
        InventorySortStrategy.YearToDateGainDescend -> if (this == InventoryIncomeStatementColumn.RecentGainYearToDate) SortState.Descending else SortState.None
    }
}

/**
 * Tapping a column cycles it through its own descend and ascend strategies. A strategy belonging
 * to any other column, or None, counts as not sorted by this column. Traced for Inventory with
 * default MarketValueDescend: None gives InventoryDescend, then InventoryAscend, then
 * MarketValueDescend, and a further tap gives InventoryDescend again.
 */
fun InventoryIncomeStatementColumn.getNextStrategy(
    inventorySortStrategy: InventorySortStrategy,
    defaultSortStrategy: InventorySortStrategy
): InventorySortStrategy {
    // The pair is ordered (descend, ascend), matching how getSortStrategies builds it; swapping
    // the order would make the first tap sort ascending.
    val (descendStrategy, ascendStrategy) = getSortStrategies()

    /**
     * 以制定的欄位來說，不論它當前是何種排序行為，當使用者點按後，均可呼叫[InventoryIncomeStatementColumn.getNextStrategy]來取得點按後應更新為何種排序策略，
     * 並藉由此策略去更新畫面，譬如：
     * 以[InventoryIncomeStatementColumn.Inventory]來說，若當前為[InventorySortStrategy.None]、[InventorySortStrategy.ChangeRatioAscend]等，
     * 一點按[InventoryIncomeStatementColumn.Inventory]則下一個排序策略為[InventorySortStrategy.InventoryDescend]，持此繼續下去
     */
    return when (inventorySortStrategy) {
        // A tap on a column already sorted descending flips it to ascending.
        descendStrategy -> ascendStrategy
        // From ascend, the default strategy takes over, except in two cases that both fall back to
        // descend. One is a default equal to this column's own ascend strategy, which would leave
        // the tap with no effect; the other is a default of None. Example: for ShareCount with
        // default ShareCountAscend, the state ShareCountAscend returns ShareCountDescend.
        ascendStrategy -> defaultSortStrategy.takeIf {
            it != ascendStrategy && it != InventorySortStrategy.None
        } ?: descendStrategy
        else -> descendStrategy
    }
}

/**
 * Returns each column's (descend, ascend) pair. The when covers every constant without an else
 * branch, so a new column will not compile until it has a pair here, and that pair must agree with
 * the column chosen in getSortState.
 */
private fun InventoryIncomeStatementColumn.getSortStrategies(): Pair<InventorySortStrategy, InventorySortStrategy> {
    return when (this) {
        InventoryIncomeStatementColumn.Inventory -> InventorySortStrategy.InventoryDescend to InventorySortStrategy.InventoryAscend
        InventoryIncomeStatementColumn.ShareCount -> InventorySortStrategy.ShareCountDescend to InventorySortStrategy.ShareCountAscend
        // Price-and-change sorts by change ratio, not by price.
        InventoryIncomeStatementColumn.PriceAndChange -> InventorySortStrategy.ChangeRatioDescend to InventorySortStrategy.ChangeRatioAscend
        InventoryIncomeStatementColumn.TodayIncome -> InventorySortStrategy.TodayIncomeDescend to InventorySortStrategy.TodayIncomeAscend
        // Sorts by total income; profit rate has no strategy of its own.
        InventoryIncomeStatementColumn.TotalIncomeAndProfitRate -> InventorySortStrategy.TotalIncomeDescend to InventorySortStrategy.TotalIncomeAscend
        // Sorts by total cost only; average price has no strategy of its own.
        InventoryIncomeStatementColumn.AveragePriceAndTotalCost -> InventorySortStrategy.TotalCostDescend to InventorySortStrategy.TotalCostAscend
        // Sorts by market value; proportion has no strategy of its own.
        InventoryIncomeStatementColumn.MarketValueAndProportion -> InventorySortStrategy.MarketValueDescend to InventorySortStrategy.MarketValueAscend
        InventoryIncomeStatementColumn.RecentGain5Day -> InventorySortStrategy.FiveDayGainDescend to InventorySortStrategy.FiveDayGainAscend
        InventoryIncomeStatementColumn.RecentGain20Day -> InventorySortStrategy.TwentyDayGainDescend to InventorySortStrategy.TwentyDayGainAscend
        InventoryIncomeStatementColumn.RecentGainYearToDate -> InventorySortStrategy.YearToDateGainDescend to InventorySortStrategy.YearToDateGainAscend
        InventoryIncomeStatementColumn.CashDividend -> InventorySortStrategy.CashDividendDescend to InventorySortStrategy.CashDividendAscend
        InventoryIncomeStatementColumn.ShareDividend -> InventorySortStrategy.ShareDividendDescend to InventorySortStrategy.ShareDividendAscend
    }
}
