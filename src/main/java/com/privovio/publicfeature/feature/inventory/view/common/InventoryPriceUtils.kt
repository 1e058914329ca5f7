/*
 * Picks how many decimal places a price shows from its stock category and, for stocks, its
 * magnitude, then formats it, with NaN shown as a dash.
 */
package com.privovio.publicfeature.feature.inventory.view.common

import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryStockCategory
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode

fun InventoryStockCategory.formatPrice(price: Double): String {
    if (price.isNaN()) return "-"
    val decimalPlace =
        when (this) {
            // Stock prices lose decimals as they grow: 1234.5 gets 0, 75.25 gets 1, 12.345 gets 2.
            InventoryStockCategory.STOCK,
            InventoryStockCategory.STOCK_OTC -> if (price >= 1000) 0 else if (price >= 50) 1 else 2
            InventoryStockCategory.ETF,
            InventoryStockCategory.ETN -> 2
        }
    return price.toNumberFormat(
        decimalPointPlaceholderCount = decimalPlace,
        decimalPointFillZeroCount = 0,
        roundingMode = RoundingMode.DOWN
    )
}
