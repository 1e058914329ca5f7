/*
 * Holds two reusable composable lambdas, each drawing InventoryEditDialog for one
 * InventoryEditDialogType with an empty callback argument.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditDialogType

internal object ComposableSingletonsInventoryEditDialog {
    /**
     * JvmField exposes each var as a plain static field of the object, and since it is var it can
     * be reassigned.
     */
    @JvmField
    var backReminderLambda: @Composable () -> Unit = {
        InventoryEditDialog(InventoryEditDialogType.BackReminder, {})
    }

    @JvmField
    var changeBrokerReminderLambda: @Composable () -> Unit = {
        InventoryEditDialog(InventoryEditDialogType.ChangeBrokerReminder, {})
    }
}
