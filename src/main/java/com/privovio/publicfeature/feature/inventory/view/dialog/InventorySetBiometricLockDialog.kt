/*
 * Shows a two-button confirmation dialog about setting a biometric lock, built on the shared
 * common dialog with its title, body and button labels read from string resources, plus a themed
 * preview.
 */
package com.privovio.publicfeature.feature.inventory.view.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun InventorySetBiometricLockDialog(
    onCancelClicked: () -> Unit,
    onConfirmClicked: () -> Unit
){
    // Dismissing the dialog outside its buttons runs the same callback as Cancel, so a back press
    // or outside tap reaches the caller as a cancel.
    PublicFeatureCommonDialog(
        onDismissRequest = onCancelClicked,
        title = stringResource(R.string.public_feature_feature_inventory_set_biometric_lock_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_set_biometric_lock_dialog_content),
        negativeText = stringResource(R.string.public_feature_feature_inventory_cancel),
        onNegativeClick = onCancelClicked,
        confirmText = stringResource(R.string.public_feature_feature_inventory_confirm),
        onConfirmClick = onConfirmClicked
    )
}

@Preview
@Composable
private fun InventorySetBiometricLockDialogPreview(){
    // The preview sits inside PublicFeatureTheme so the dialog is drawn with the feature's theme.
    PublicFeatureTheme {
        InventorySetBiometricLockDialog(
            onCancelClicked = {},
            onConfirmClicked = {}
        )
    }
}
