/*
 * Holds two composable lambdas as fixed values. One shows InventoryEditDateDatePickerDialog and
 * the other shows InventoryEditDate. Both use taiwanTime as the date and get callbacks that run no
 * code.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.utils.android.extension.taiwanTime

internal object ComposableSingletonsInventoryEditDateKt {
    val lambda2008915755: @Composable (() -> Unit) = @Composable {
        InventoryEditDateDatePickerDialog(
            date = taiwanTime,
            onConfirmClick = {},
            onDismissClick = {}
        )
    }

    val lambda1246117020: @Composable (() -> Unit) = @Composable {
        InventoryEditDate(
            date = taiwanTime,
            onAddClick = {}
        )
    }
}
