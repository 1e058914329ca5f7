/*
 * Shows a failure notice for broker image recognition, built on the shared common dialog with
 * localized title, message and two buttons. The confirm button calls onConfirmClicked, while the
 * negative button and any dismiss request both call onManualEditClicked.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 說明: 圖片證券解析失敗提示框
 *
 */
@Composable
fun BrokerImageRecognitionFailedDialog(
    onConfirmClicked: () -> Unit,
    onManualEditClicked: () -> Unit
) {
    // Dismissal is wired to onManualEditClicked, so callers must treat closing the dialog any
    // other way exactly like choosing manual editing; that callback can run without the negative
    // button being pressed.
    PublicFeatureCommonDialog(
        title = stringResource(id = R.string.public_feature_feature_inventory_broker_image_recognition_failed_dialog_title),
        text = stringResource(id = R.string.public_feature_feature_inventory_broker_image_recognition_failed_dialog_content),
        confirmText = stringResource(id = R.string.public_feature_feature_inventory_broker_image_recognition_failed_dialog_positive_button),
        onConfirmClick = onConfirmClicked,
        negativeText = stringResource(id = R.string.public_feature_feature_inventory_broker_image_recognition_failed_dialog_negative_button),
        onNegativeClick = onManualEditClicked,
        onDismissRequest = onManualEditClicked
    )
}

@Composable
@Preview
private fun BrokerImageRecognitionFailedDialogPreview() {
    // Wrapped in PublicFeatureTheme with no-op callbacks so the preview renders with the app's
    // theme.
    PublicFeatureTheme {
        BrokerImageRecognitionFailedDialog(
            onConfirmClicked = {},
            onManualEditClicked = {}
        )
    }
}
