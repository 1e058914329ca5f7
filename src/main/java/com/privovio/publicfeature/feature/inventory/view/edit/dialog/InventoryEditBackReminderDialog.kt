/*
 * Shows a two-button reminder dialog built on PublicFeatureCommonDialog, with its title, body and
 * button labels read from string resources, and a themed preview that passes no-op callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun InventoryEditBackReminderDialog(
    onCancelClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // onCancelClicked handles both dismissal and the negative button, so callers see one cancel
    // path; only the confirm button calls onBackClicked.
    PublicFeatureCommonDialog(
        onDismissRequest = onCancelClicked,
        title = stringResource(id = R.string.public_feature_feature_inventory_edit_back_reminder_dialog_title),
        text = stringResource(id = R.string.public_feature_feature_inventory_edit_back_reminder_dialog_content),
        negativeText = stringResource(id = R.string.public_feature_feature_inventory_edit_back_reminder_dialog_negative_button),
        onNegativeClick = onCancelClicked,
        confirmText = stringResource(id = R.string.public_feature_feature_inventory_edit_back_reminder_dialog_positive_button),
        onConfirmClick = onBackClicked
    )
}

@Composable
@Preview
private fun InventoryEditBackReminderDialogPreview() {
    // The theme wrapper lets the preview render with the app's styling, and the empty lambdas
    // leave both buttons inert.
    PublicFeatureTheme {
        InventoryEditBackReminderDialog(
            onCancelClicked = {},
            onBackClicked = {}
        )
    }
}
