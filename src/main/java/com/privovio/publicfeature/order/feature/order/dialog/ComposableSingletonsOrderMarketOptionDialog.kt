/*
 * Holds one composable lambda, built once with this object, that draws the market-option dialog
 * with fixed arguments.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.feature.order.data.MarketOption

@Suppress("ClassName")
object `ComposableSingletons$OrderMarketOptionDialogKt` {
    internal val `lambda$1855943116`: @Composable () -> Unit = @Composable {
        // Empty callbacks mean a tap or dismissal leaves MarketHour selected.
        OrderMarketOptionDialog(
            selectedOption = MarketOption.MarketHour,
            onOptionSelected = {},
            onDismissRequest = {}
        )
    }
}
