/*
 * Supplies one composable lambda that calls the edit-success dialog with true and two callbacks
 * that do nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist.composable

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$EditBrokerSuccessDialogKt` {

    // Success dialog shown with no-op callbacks.
    val `lambda$632570543`: @Composable () -> Unit = {
        EditBrokerSuccessDialog(true, {}, {})
    }
}
