/*
 * Holds one composable lambda that draws the generic single-choice dialog with a two-entry string
 * list.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object `ComposableSingletons$OrderSingleChoiceDialogKt` {
    internal val `lambda$944760156`: @Composable () -> Unit = @Composable {
        // selectedIndex 0 marks the first entry, and the callbacks do nothing.
        OrderSingleChoiceDialog(
            options = listOf("盤中","盤後"),
            selectedIndex = 0,
            onOptionSelected = {},
            onDismissRequest = {}
        )
    }
}
