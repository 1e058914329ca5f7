/*
 * Shows a confirmation dialog before a broker change, with every text taken from string resources
 * and both button outcomes handed back to the caller through two callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun InventoryEditChangeBrokerReminderDialog(
    onCancelClicked: () -> Unit,
    onConfirmClicked: () -> Unit
) {

    // The dismiss request reuses onCancelClicked, so closing the dialog from outside and tapping
    // the negative button reach the caller as the same event.
    PublicFeatureCommonDialog(
        onDismissRequest = onCancelClicked,
        title = stringResource(R.string.public_feature_feature_inventory_edit_change_broker_reminder_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_edit_change_broker_reminder_dialog_content),
        negativeText = stringResource(R.string.public_feature_feature_inventory_edit_change_broker_reminder_dialog_negative_button),
        onNegativeClick = onCancelClicked,
        confirmText = stringResource(R.string.public_feature_feature_inventory_edit_change_broker_reminder_dialog_positive_button),
        onConfirmClick = onConfirmClicked
    )
}

@Preview
@Composable
private fun InventoryEditChangeBrokerReminderDialogPreview() {
    PublicFeatureTheme {
        // Empty lambdas let the preview render without any handler.
        InventoryEditChangeBrokerReminderDialog({}, {})
    }
}
