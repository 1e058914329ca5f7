/*
 * Shows a blocking dialog for an analysis that only partly failed. The user chooses between
 * keeping the data recognised so far and uploading the image again, and each choice goes straight
 * to a callback from the caller. The dialog holds no state, so the caller must stop composing it
 * after either callback runs.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun ImageRecognitionPartialAnalysisFailureDialog(
    onSaveCurrentData: () -> Unit,
    onReUploadImage: () -> Unit,
) {
    // Back press and outside taps are off, and the dismiss handler is empty, so only the two
    // buttons can close the dialog. Re-upload sits on the confirm button here but on the negative
    // button in the full analysis failure dialog.
    PublicFeatureCommonDialog(
        onDismissRequest = {
        },
        title = stringResource(R.string.public_feature_feature_inventory_image_recognition_partial_analysis_failure_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_image_recognition_partial_analysis_failure_dialog_content),
        negativeText = stringResource(R.string.public_feature_feature_inventory_image_recognition_partial_analysis_failure_dialog_negative_button),
        onNegativeClick = onSaveCurrentData,
        confirmText = stringResource(R.string.public_feature_feature_inventory_image_recognition_partial_analysis_failure_dialog_positive_button),
        onConfirmClick = onReUploadImage,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}

/**
 * Previews the dialog inside the app theme with empty callbacks.
 */
@Composable
private fun ImageRecognitionPartialAnalysisFailureDialogPreview() {
    PublicFeatureTheme {
        ImageRecognitionPartialAnalysisFailureDialog(
            onSaveCurrentData = {},
            onReUploadImage = {},
        )
    }
}
