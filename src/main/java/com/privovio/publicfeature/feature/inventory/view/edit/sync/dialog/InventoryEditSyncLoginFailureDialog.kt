/*
 * Shows a single-button modal dialog for a failed sync login. The title, body and confirm label
 * come from string resources and are passed to PublicFeatureCommonDialog.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 驗證失敗dialog
 *
 * @param onConfirmClicked 點擊確定的事件
 */
@Composable
internal fun InventoryEditSyncLoginFailureDialog(
    onConfirmClicked: () -> Unit
) {
    val title = stringResource(id = R.string.public_feature_feature_inventory_sync_login_failure_dialog_title)

    val dialogContent = stringResource(id = R.string.public_feature_feature_inventory_sync_login_failure_dialog_content,)

    // The label uses the inventory feature's general confirm string, not one named for this
    // dialog.
    val dialogPositiveButtonText = stringResource(id = R.string.public_feature_feature_inventory_confirm)

    // No negative button text or handler is passed. Back press, outside tap and onDismissRequest
    // are all disabled, so onConfirmClicked is the only way out, and the caller must remove the
    // dialog there.
    PublicFeatureCommonDialog(
        onDismissRequest = {},
        title = title,
        text = dialogContent,
        confirmText = dialogPositiveButtonText,
        onConfirmClick = onConfirmClicked,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}

@PreviewLightDark
@Composable
private fun InventoryEditSyncLoginFailureDialogPreview() {
    PublicFeatureTheme {
        InventoryEditSyncLoginFailureDialog(onConfirmClicked = {})
    }
}
