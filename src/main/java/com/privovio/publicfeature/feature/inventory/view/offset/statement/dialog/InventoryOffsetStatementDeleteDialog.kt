/*
 * Asks the user to confirm deleting an offset statement entry, using the shared common dialog with
 * localized title, text and buttons. The dialog holds no state of its own, and the caller decides
 * what delete and cancel do.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun InventoryOffsetStatementDeleteDialog(
    onDelete: () -> Unit,
    onCancel: () -> Unit,
) {
    // A dismiss request goes to onCancel, the same as the negative button. Only the confirm button
    // reaches onDelete.
    PublicFeatureCommonDialog(
        onDismissRequest = onCancel,
        title = stringResource(id = R.string.public_feature_feature_inventory_offset_statement_delete_dialog_title),
        text = stringResource(id = R.string.public_feature_feature_inventory_offset_statement_delete_dialog_content),
        negativeText = stringResource(id = R.string.public_feature_feature_inventory_cancel),
        onNegativeClick = onCancel,
        confirmText = stringResource(id = R.string.public_feature_feature_inventory_delete),
        onConfirmClick = onDelete
    )
}

/**
 * Renders the dialog inside the app theme with no-op callbacks, so it can be checked in the IDE
 * preview.
 */
@Preview
@Composable
private fun InventoryOffsetStatementDeleteDialogPreview() {
    PublicFeatureTheme {
        InventoryOffsetStatementDeleteDialog(
            onDelete = {},
            onCancel = {},
        )
    }
}
