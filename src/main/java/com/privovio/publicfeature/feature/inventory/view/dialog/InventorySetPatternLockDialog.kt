/*
 * Shows a cancel/confirm dialog about setting a pattern lock, with its title, body and button
 * labels read from string resources. It keeps no state and passes both callbacks straight through,
 * so the caller decides what each choice does.
 */
package com.privovio.publicfeature.feature.inventory.view.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 設定圖形鎖對話框
 * @param onCancelClicked 取消點擊事件
 * @param onConfirmClicked 確認點擊事件
 */
@Composable
fun InventorySetPatternLockDialog(
    onCancelClicked: () -> Unit,
    onConfirmClicked: () -> Unit
) {
    // Dismissing the dialog, such as by tapping outside it, is routed to onCancelClicked, so the
    // caller cannot tell a dismiss from a cancel tap.
    PublicFeatureCommonDialog(
        onDismissRequest = onCancelClicked,
        title = stringResource(R.string.public_feature_feature_inventory_set_pattern_lock_dialog_title),
        text = stringResource(R.string.public_feature_feature_inventory_set_pattern_lock_dialog_content),
        negativeText = stringResource(R.string.public_feature_feature_inventory_cancel),
        onNegativeClick = onCancelClicked,
        confirmText = stringResource(R.string.public_feature_feature_inventory_confirm),
        onConfirmClick = onConfirmClicked
    )
}

@Preview(showBackground = true)
@Composable
private fun InventorySetPatternLockDialogPreview() {
    PublicFeatureTheme {
        InventorySetPatternLockDialog(
            onCancelClicked = {},
            onConfirmClicked = {}
        )
    }
}
