/*
 * Shows the image-recognition upload-failed dialog by filling the shared common dialog with
 * localized title, message and button labels, and passing the caller's two callbacks to its
 * actions. Dismissing the dialog and tapping cancel both call onDismiss, while the confirm button
 * calls onReUpload. The dialog keeps no state of its own, so the caller decides when it is shown
 * or hidden.
 */
package com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun CustomGroupImageRecognitionUploadFailedDialog(
    onDismiss: () -> Unit,
    onReUpload: () -> Unit
) {
    PublicFeatureCommonDialog(
        onDismissRequest = onDismiss,
        title = stringResource(
            id = R.string.public_feature_feature_custom_group_image_recognition_upload_failed_title
        ),
        text = stringResource(
            id = R.string.public_feature_feature_custom_group_image_recognition_upload_failed_message
        ),
        negativeText = stringResource(
            id = R.string.public_feature_feature_custom_group_image_recognition_cancel
        ),
        onNegativeClick = onDismiss,
        confirmText = stringResource(
            id = R.string.public_feature_feature_custom_group_image_recognition_reupload
        ),
        onConfirmClick = onReUpload
    )
}

/**
 * The preview renders the dialog under the ChipK theme with no-op callbacks, so its buttons do
 * nothing here.
 */
@Preview
@Composable
private fun CustomGroupImageRecognitionUploadFailedDialogPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        CustomGroupImageRecognitionUploadFailedDialog(
            onDismiss = {},
            onReUpload = {}
        )
    }
}
