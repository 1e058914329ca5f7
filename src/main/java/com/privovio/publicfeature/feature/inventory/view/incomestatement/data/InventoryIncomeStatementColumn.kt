package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import com.privovio.publicfeature.feature.inventory.R

/**
 * 損益試算header column資料
 */
internal enum class InventoryIncomeStatementColumn(
    @StringRes val text: Int,
    val horizontalArrangement: Arrangement.Horizontal
) {
    /**
     * Holding column, the only entry aligned with Arrangement.Start; every other column uses
     * Arrangement.End. Declaration order fixes each entry's ordinal and its place in entries and
     * values(). Moving or inserting an entry changes both for any code that iterates over the
     * columns or relies on their ordinals.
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
