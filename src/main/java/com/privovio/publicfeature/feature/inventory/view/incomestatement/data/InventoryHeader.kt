/*
 * Defines the fixed set of inventory table columns. Each column carries a string resource for its
 * title, a fixed integer width and the horizontal arrangement of its content. The extension
 * functions in InventoryHeaderKt pair each column with its sort strategies.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import com.privovio.publicfeature.feature.inventory.R

enum class InventoryHeader(
    @StringRes val text : Int,
    val width: Int,
    val horizontalArrangement: Arrangement.Horizontal,
) {
    /**
     * The only centred column and the widest, at 104 against 72 or 84 for the others; every other
     * column arranges its content at the end.
     */
    Inventory(
        text = R.string.public_feature_feature_inventory_header_inventory,
        width = 104,
        horizontalArrangement = Arrangement.Center,
    ),
    PriceAndChange(
        text = R.string.public_feature_feature_inventory_header_price_and_change,
        width = 72,
        horizontalArrangement = Arrangement.End,
    ),
    TodayIncome(
        text = R.string.public_feature_feature_inventory_header_today_income,
        width = 72,
        horizontalArrangement = Arrangement.End,
    ),
    TotalIncomeAndProfitRate(
        text = R.string.public_feature_feature_inventory_header_total_income_and_profit_rate,
        width = 72,
        horizontalArrangement = Arrangement.End,
    ),
    ShareCount(
        text = R.string.public_feature_feature_inventory_header_share_count,
        width = 72,
        horizontalArrangement = Arrangement.End,
    ),
    /**
     * This and the three columns after it each use width 84, while the four columns before it use
     * 72.
     */
    AveragePriceAndTotalCost(
        text = R.string.public_feature_feature_inventory_header_average_price_and_total_cost,
        width = 84,
        horizontalArrangement = Arrangement.End,
    ),
    MarketValueAndProportion(
        text = R.string.public_feature_feature_inventory_header_market_value_and_proportion,
        width = 84,
        horizontalArrangement = Arrangement.End,
    ),
    CashDividend(
        text = R.string.public_feature_feature_inventory_header_cash_dividend,
        width = 84,
        horizontalArrangement = Arrangement.End,
    ),
    ShareDividend(
        text = R.string.public_feature_feature_inventory_header_share_dividend,
        width = 84,
        horizontalArrangement = Arrangement.End,
    )
}
