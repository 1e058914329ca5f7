/*
 * Shows a blocking dialog for a failed image recognition analysis. The user can leave it only
 * through one of its two buttons, and each button is passed straight to a callback from the
 * caller. The dialog keeps no state, so it stays on screen until the caller stops composing it.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun ImageRecognitionAnalysisFailureDialog(
    onReUploadImage: () -> Unit,
    onAnalysisAgain: () -> Unit,
) {
    // The empty dismiss handler, together with back press and outside taps turned off, means only
    // the buttons close the dialog. The negative button re-uploads and the confirm button retries
    // the analysis.
    PublicFeatureCommonDialog(
        onDismissRequest = {
        },
        title = stringResource(R.string.public_feature_feature_inventory_image_recognition_analysis_failure_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_image_recognition_analysis_failure_dialog_content),
        negativeText = stringResource(R.string.public_feature_feature_inventory_image_recognition_analysis_failure_dialog_negative_button),
        onNegativeClick = onReUploadImage,
        confirmText = stringResource(R.string.public_feature_feature_inventory_image_recognition_analysis_failure_dialog_positive_button),
        onConfirmClick = onAnalysisAgain,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}

/**
 * Renders the dialog inside the app theme with no-op callbacks, so taps in this preview do
 * nothing.
 */
@Composable
private fun ImageRecognitionAnalysisFailureDialogPreview() {
    PublicFeatureTheme {
        ImageRecognitionAnalysisFailureDialog(
            onReUploadImage = {},
            onAnalysisAgain = {},
        )
    }
}
