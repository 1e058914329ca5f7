/*
 * Shows a modal dialog telling the user that sync is not supported, with a confirm button wired to
 * onEditManuallyClicked and a negative button wired to onSyncCanceledClicked. Back press and
 * outside taps are turned off and onDismissRequest does nothing, so the dialog only closes when
 * the caller removes it in response to one of the two callbacks. A preview renders it inside the
 * app theme with no-op handlers.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun InventoryEditSyncNotBoundDialog(
    onSyncCanceledClicked: () -> Unit,
    onEditManuallyClicked: () -> Unit,
) {
    // The string is read here, outside buildAnnotatedString, because stringResource is a
    // composable call and the builder lambda is not a composable scope.
    val contentText = stringResource(id = R.string.public_feature_feature_inventory_sync_not_supported_dialog_content)
    PublicFeatureCommonDialog(
        onDismissRequest = {},
        title = stringResource(id = R.string.public_feature_feature_inventory_sync_not_supported_dialog_title),
        annotatedText = buildAnnotatedString {
            append(contentText)
        },
        confirmText = stringResource(id = R.string.public_feature_feature_inventory_sync_failure_positive_button),
        onConfirmClick = onEditManuallyClicked,
        negativeText = stringResource(id = R.string.public_feature_feature_inventory_sync_failure_negative_button),
        onNegativeClick = onSyncCanceledClicked,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}

/**
 * Renders the dialog with no-op callbacks, so tapping either button in the preview does nothing.
 */
@Composable
@Preview(showBackground = true)
private fun InventoryEditSyncNotBoundDialogPreview() {
    PublicFeatureTheme {
        InventoryEditSyncNotBoundDialog(
            onSyncCanceledClicked = {},
            onEditManuallyClicked = {},
        )
    }
}
