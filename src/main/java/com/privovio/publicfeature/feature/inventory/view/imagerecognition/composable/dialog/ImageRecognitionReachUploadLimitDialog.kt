/*
 * Tells the user the upload limit for image recognition has been reached. They can confirm, or
 * switch to manual editing. Unlike the two failure dialogs, no dialog properties are passed, so
 * dismissing the dialog is not blocked here.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun ImageRecognitionReachUploadLimitDialog(
    onConfirmClicked: () -> Unit,
    onManualEditClicked: () -> Unit,
) {
    // Dismissing the dialog runs the manual-edit callback, so the caller cannot tell a dismissal
    // from a tap on the negative button.
    PublicFeatureCommonDialog(
        onDismissRequest = onManualEditClicked,
        title = stringResource(R.string.public_feature_feature_inventory_image_recognition_reach_upload_limit_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_image_recognition_reach_upload_limit_dialog_content),
        negativeText = stringResource(R.string.public_feature_feature_inventory_image_recognition_reach_upload_limit_dialog_negative_button),
        onNegativeClick = onManualEditClicked,
        confirmText = stringResource(R.string.public_feature_feature_inventory_image_recognition_reach_upload_limit_dialog_positive_button),
        onConfirmClick = onConfirmClicked,
    )
}

/**
 * Previews the dialog inside the app theme with no-op callbacks.
 */
@Composable
private fun ImageRecognitionReachUploadLimitDialogPreview() {
    PublicFeatureTheme {
        ImageRecognitionReachUploadLimitDialog(
            onConfirmClicked = {},
            onManualEditClicked = {},
        )
    }
}
