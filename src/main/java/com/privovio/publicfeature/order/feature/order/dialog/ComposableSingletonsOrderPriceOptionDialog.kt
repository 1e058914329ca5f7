/*
 * Holds two composable lambdas that draw the price-option dialog with the same LimitPrice of
 * "100.00". They differ only in share option, so the dialog can be rendered once for each share
 * option.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption

@Suppress("ClassName")
object `ComposableSingletons$OrderPriceOptionDialogKt` {
    internal val `lambda$_2005916163`: @Composable () -> Unit = @Composable {
        // BoardLot case; the callbacks are empty, so nothing chosen here is kept.
        OrderPriceOptionDialog(
            shareOption = ShareOption.BoardLot,
            currentPriceOption = PriceOption.LimitPrice("100.00"),
            onOptionSelected = {},
            onDismissRequest = {}
        )
    }

    internal val `lambda$_610475692`: @Composable () -> Unit = @Composable {
        // OddLot case, otherwise identical to the lambda above.
        OrderPriceOptionDialog(
            shareOption = ShareOption.OddLot,
            currentPriceOption = PriceOption.LimitPrice("100.00"),
            onOptionSelected = {},
            onDismissRequest = {}
        )
    }
}
