/*
 * Holds one composable lambda, created once with the object, that draws the trade-option dialog
 * with Stock preselected.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.feature.order.data.TradeOption

@Suppress("ClassName")
object `ComposableSingletons$OrderTradeOptionDialogKt` {
    internal val `lambda$_250078094`: @Composable () -> Unit = @Composable {
        // Empty callbacks leave Stock selected after any tap or dismissal.
        OrderTradeOptionDialog(
            selectedOption = TradeOption.Stock,
            onOptionSelected = {},
            onDismissRequest = {}
        )
    }
}
