/*
 * Defines three headline inventory figures and Compose helpers that give each a title, formatted
 * value text and text color. Each helper switches exhaustively over the enum, so a new constant
 * must be handled in every when before the code compiles. The helpers read resources through
 * composition, so they must be called from composable code.
 */
package com.privovio.publicfeature.order.feature.inventory.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getCompareColor
import com.privovio.publicfeature.order.ext.toNumberFormat
import com.privovio.publicfeature.order.ext.toPercentageFormat
import com.privovio.publicfeature.order.ext.toPriceFormat
import java.math.BigDecimal
import java.math.RoundingMode

enum class InventoryMainField {
    /**
     * 庫存損益
     */
    InventoryProfit,

    /**
     * 投資報酬率
     */
    Roi,

    /**
     * 庫存市值
     */
    InventoryMarketValue
}

@Composable
fun InventoryMainField.getTitle(): String {
    // The when yields only a resource id. stringResource resolves it against the current
    // composition's configuration, which is why this function is @Composable.
    return stringResource(id = when (this) {
        InventoryMainField.InventoryProfit -> R.string.order_inventory_profit
        InventoryMainField.Roi -> R.string.order_return_on_investment
        InventoryMainField.InventoryMarketValue -> R.string.order_inventory_market_value
    })
}

@Composable
fun InventoryMainField.getValueText(decimal: BigDecimal?): String {
    return when (this) {
        // Only profit rounds half up with a leading 0 and a forced "+" sign; the other fields use
        // their formatters' defaults.
        InventoryMainField.InventoryProfit -> decimal.toNumberFormat(
            false,
            isWholeNumberFillZero = true,
            wholeNumberFillZeroCount = 1,
            roundingMode = RoundingMode.HALF_UP,
            positivePrefix = "+"
        )
        // ROI and market value pass the nullable value straight to their formatters, so those
        // formatters decide what a null shows.
        InventoryMainField.Roi -> decimal.toPercentageFormat()
        InventoryMainField.InventoryMarketValue -> decimal.toPriceFormat()
    }
}

@Composable
fun InventoryMainField.getValueColor(decimal: BigDecimal?): Color {
    return when (this) {
        // Profit and ROI share one rule: the color comes from getCompareColor on the same value
        // that is displayed.
        InventoryMainField.InventoryProfit,
        InventoryMainField.Roi -> getCompareColor(value = decimal)

        // Market value ignores the value entirely and is always white, whatever its sign or
        // nullness.
        InventoryMainField.InventoryMarketValue -> Color.White
    }
}
