/*
 * Shows the image recognition failure message in the shared PublicFeatureCommonDialog, with a
 * cancel button and a re-upload confirm button. onDismiss is passed both as the dialog's dismiss
 * request and as the cancel handler, so both paths report the same result. onReUpload is called
 * only from the confirm button.
 */
package com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 圖片辨識失敗對話框
 */
@Composable
fun CustomGroupImageRecognitionFailedDialog(
    onDismiss: () -> Unit,
    onReUpload: () -> Unit
) {
    // All four texts are read from string resources when this composes, so they follow the app's
    // current locale.
    PublicFeatureCommonDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.public_feature_feature_custom_group_image_recognition_failed_title),
        text = stringResource(R.string.public_feature_feature_custom_group_image_recognition_failed_message),
        negativeText = stringResource(R.string.public_feature_feature_custom_group_image_recognition_cancel),
        onNegativeClick = onDismiss,
        confirmText = stringResource(R.string.public_feature_feature_custom_group_image_recognition_reupload),
        onConfirmClick = onReUpload
    )
}

/**
 * Lets the IDE render the dialog inside PublicFeatureTheme with ThemeType.ChipK, using callbacks
 * that do nothing.
 */
@Preview(showBackground = true)
@Composable
private fun CustomGroupImageRecognitionFailedDialogPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        CustomGroupImageRecognitionFailedDialog(
            onDismiss = {},
            onReUpload = {}
        )
    }
}
