/*
 * Shows the change-broker reminder dialog with two no-op callbacks. Through @JvmField the var is a
 * static field that can be reassigned.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.dialog

import androidx.compose.runtime.Composable

internal object InventoryEditChangeBrokerReminderDialogExample {
    @JvmField
    var noOpDialog: @Composable () -> Unit = {
        InventoryEditChangeBrokerReminderDialog(
            {},
            {}
        )
    }
}
