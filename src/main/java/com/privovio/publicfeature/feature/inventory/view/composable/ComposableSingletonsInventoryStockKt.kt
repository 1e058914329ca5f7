/*
 * Holds four composable lambdas as fixed values. Each renders InventoryStock at a width of 96 dp
 * with a holding type, a stock name and a code. Together they cover the Stock, MarginTrade and
 * ShortSell types.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType

internal object ComposableSingletonsInventoryStockKt {
    val lambda1168896588: @Composable (() -> Unit) = @Composable {
        InventoryStock(
            resId = InventoryHoldingType.Stock,
            name = "新盛力",
            code = "4931",
            modifier = Modifier.width(96.dp)
        )
    }

    val lambda2099447220: @Composable (() -> Unit) = @Composable {
        InventoryStock(
            resId = InventoryHoldingType.MarginTrade,
            name = "富邦科技",
            code = "0052",
            modifier = Modifier.width(96.dp)
        )
    }

    /**
     * This code has six characters and ends in a letter, unlike the four- and five-character codes
     * in the other lambdas.
     */
    val lambda1276164260: @Composable (() -> Unit) = @Composable {
        InventoryStock(
            resId = InventoryHoldingType.ShortSell,
            name = "主動統一台股增長",
            code = "00981A",
            modifier = Modifier.width(96.dp)
        )
    }

    /**
     * Sets the longest name in this object inside the same 96 dp width as the shorter names.
     */
    val lambda1659172209: @Composable (() -> Unit) = @Composable {
        InventoryStock(
            resId = InventoryHoldingType.Stock,
            name = "國泰台灣領袖50單日正向2倍報酬證券投資信託基金",
            code = "00984",
            modifier = Modifier.width(96.dp)
        )
    }
}
