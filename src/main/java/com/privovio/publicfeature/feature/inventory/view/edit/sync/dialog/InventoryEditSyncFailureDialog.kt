/*
 * Shows a blocking dialog after a sync fails that offers to leave the sync or edit manually. Both
 * choices go straight to the caller's callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 同步失敗彈窗
 */
@Composable
fun InventoryEditSyncFailureDialog(
    onSyncCanceledClicked: () -> Unit,
    onEditManuallyClicked: () -> Unit
) {
    // The confirm button carries the manual-edit choice and the negative button carries the
    // cancel. Dismiss requests are ignored and back press and outside taps are off, so one of the
    // two buttons must be pressed.
    PublicFeatureCommonDialog(
        onDismissRequest = {},
        title = stringResource(id = R.string.public_feature_feature_inventory_sync_failure_dialog_title),
        text = stringResource(id = R.string.public_feature_feature_inventory_sync_failure_dialog_content),
        negativeText = stringResource(id = R.string.public_feature_feature_inventory_sync_failure_negative_button),
        onNegativeClick = onSyncCanceledClicked,
        confirmText = stringResource(id = R.string.public_feature_feature_inventory_sync_failure_positive_button),
        onConfirmClick = onEditManuallyClicked,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

@Preview(showSystemUi = true, device = Devices.NEXUS_5X)
@Composable
private fun InventoryEditSyncFailureDialogPreview() {
    // The preview renders the dialog inside the app theme with no-op callbacks.
    PublicFeatureTheme {
        InventoryEditSyncFailureDialog(onSyncCanceledClicked = {}, onEditManuallyClicked = {})
    }
}
