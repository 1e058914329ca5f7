/*
 * Holds one composable lambda, created once with the object, that draws the order-option dialog
 * with Rod preselected.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.feature.order.data.OrderOption

@Suppress("ClassName")
object `ComposableSingletons$OrderOrderOptionDialogKt` {
    internal val `lambda$60079922`: @Composable () -> Unit = @Composable {
        // With no-op callbacks, selecting or dismissing has no effect.
        OrderOrderOptionDialog(
            selectedOption = OrderOption.Rod,
            onOptionSelected = {},
            onDismissRequest = {}
        )
    }
}
