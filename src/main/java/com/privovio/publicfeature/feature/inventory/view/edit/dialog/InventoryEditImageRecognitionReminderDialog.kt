/*
 * Renders a two-button confirm dialog through the shared PublicFeatureCommonDialog, with every
 * label read from string resources. The caller keeps the visibility state and decides what cancel
 * and save do.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun InventoryEditImageRecognitionReminderDialog(
    onCancelClicked: () -> Unit,
    onSaveClicked: () -> Unit,
) {
    PublicFeatureCommonDialog(
        onDismissRequest = onCancelClicked,
        title = stringResource(R.string.public_feature_feature_inventory_edit_image_recognition_reminder_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_edit_image_recognition_reminder_dialog_content),
        negativeText = stringResource(R.string.public_feature_feature_inventory_edit_image_recognition_reminder_dialog_negative_button),
        onNegativeClick = onCancelClicked,
        confirmText = stringResource(R.string.public_feature_feature_inventory_edit_image_recognition_reminder_dialog_positive_button),
        onConfirmClick = onSaveClicked,
    )
}

@Composable
private fun InventoryEditImageRecognitionReminderDialogPreview() {
    // The theme wrapper gives the dialog the app's styling, and the empty lambdas make both
    // buttons do nothing here.
    PublicFeatureTheme {
        InventoryEditImageRecognitionReminderDialog(
            onCancelClicked = {},
            onSaveClicked = {},
        )
    }
}
