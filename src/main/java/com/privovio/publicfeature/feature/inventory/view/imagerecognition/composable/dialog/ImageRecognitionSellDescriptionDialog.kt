/*
 * Shows a single-button information dialog about the sell description. Every way out of it leads
 * to the same caller callback.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun ImageRecognitionSellDescriptionDialog(
    onConfirmClicked: () -> Unit,
) {
    // With no negative text or handler passed, only the confirm button is shown. The dismiss
    // handler reuses the confirm callback, so closing the dialog in any way has the same effect as
    // confirming.
    PublicFeatureCommonDialog(
        onDismissRequest = onConfirmClicked,
        title = stringResource(R.string.public_feature_feature_inventory_image_recognition_sell_description_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_image_recognition_sell_description_dialog_content),
        confirmText = stringResource(R.string.public_feature_feature_inventory_image_recognition_sell_description_dialog_positive_button),
        onConfirmClick = onConfirmClicked,
    )
}

/**
 * Previews the dialog inside the app theme with a no-op confirm callback.
 */
@Composable
private fun ImageRecognitionSellDescriptionDialogPreview() {
    PublicFeatureTheme {
        ImageRecognitionSellDescriptionDialog(
            onConfirmClicked = {},
        )
    }
}
