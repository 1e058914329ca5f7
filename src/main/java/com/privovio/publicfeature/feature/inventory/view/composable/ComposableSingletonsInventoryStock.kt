/*
 * Holds three fixed composable lambdas that render the stock row for the short sell, stock and
 * margin trade holding types.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType

internal object ComposableSingletonsInventoryStock {
    /**
     * Uses a longer name than the other two, while all three share one stock number.
     */
    val `lambda$-1276164260`: @Composable () -> Unit = {
        InventoryStock(
            holdingTypeEnum = InventoryHoldingType.ShortSell,
            stockName = "國泰永續高股息-DR",
            stockNo = "2330"
        )
    }

    val `lambda$-1168896588`: @Composable () -> Unit = {
        InventoryStock(
            holdingTypeEnum = InventoryHoldingType.Stock,
            stockName = "台積電",
            stockNo = "2330"
        )
    }

    /**
     * Differs from the lambda above only in holding type.
     */
    val `lambda$2099447220`: @Composable () -> Unit = {
        InventoryStock(
            holdingTypeEnum = InventoryHoldingType.MarginTrade,
            stockName = "台積電",
            stockNo = "2330"
        )
    }
}
