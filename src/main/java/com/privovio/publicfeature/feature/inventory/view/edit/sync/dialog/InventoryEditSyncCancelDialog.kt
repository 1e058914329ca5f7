/*
 * Shows a blocking two-button dialog that asks whether to give up the running sync. The negative
 * button reports onBackClicked and the confirm button reports onContinueClicked, and the caller
 * decides what each choice means.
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
 * 是否要放棄同步彈窗
 */
@Composable
fun InventoryEditSyncCancelDialog(
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit
) {
    // Dismiss requests are ignored, and back press and outside taps are switched off, so a choice
    // can only be made through the two buttons. The dialog stays up until its caller stops
    // composing it.
    PublicFeatureCommonDialog(
        onDismissRequest = {},
        title = stringResource(id = R.string.public_feature_feature_inventory_sync_back_dialog_title),
        text = stringResource(id = R.string.public_feature_feature_inventory_sync_back_dialog_content),
        negativeText = stringResource(id = R.string.public_feature_feature_inventory_sync_back_dialog_negative_button),
        onNegativeClick = onBackClicked,
        confirmText = stringResource(id = R.string.public_feature_feature_inventory_sync_back_dialog_positive_button),
        onConfirmClick = onContinueClicked,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

@Preview(showSystemUi = true, device = Devices.NEXUS_5X)
@Composable
private fun InventoryEditSyncCancelDialogPreview() {
    // The preview wraps the dialog in the app theme with empty callbacks, so its buttons do
    // nothing.
    PublicFeatureTheme {
        InventoryEditSyncCancelDialog(onBackClicked = {}, onContinueClicked = {})
    }
}
