/*
 * Shows a confirmation dialog asking the user to approve image recognition, with the title, body
 * and both button labels read from string resources, and reports the choice through two callbacks.
 * Only the confirm button calls onApproveClicked, and the preview renders the dialog inside the
 * app theme with no-op callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun InventoryEditByImageApproveImageRecognitionDialog(
    onDisapproveClicked: () -> Unit,
    onApproveClicked: () -> Unit
) {
    PublicFeatureCommonDialog(
        onDismissRequest = onDisapproveClicked,
        title = stringResource(R.string.public_feature_feature_inventory_approve_image_recognition_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_approve_image_recognition_dialog_content),
        negativeText = stringResource(R.string.public_feature_feature_inventory_approve_image_recognition_dialog_negative_button),
        onNegativeClick = onDisapproveClicked,
        confirmText = stringResource(R.string.public_feature_feature_inventory_approve_image_recognition_dialog_positive_button),
        onConfirmClick = onApproveClicked
    )
}

@Preview
@Composable
private fun InventoryEditByImageApproveImageRecognitionDialogPreview() {
    PublicFeatureTheme {
        InventoryEditByImageApproveImageRecognitionDialog(
            onDisapproveClicked = {},
            onApproveClicked = {}
        )
    }
}
