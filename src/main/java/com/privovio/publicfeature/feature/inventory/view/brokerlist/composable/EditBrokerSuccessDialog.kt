/*
 * Shows a confirmation dialog after the broker inventory has been updated, letting the user stay
 * on the page or go to the inventory. The caller owns the visibility flag and both callbacks, and
 * the preview renders it visible with no-op handlers.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun EditBrokerSuccessDialog(
    isShowDialog: Boolean,
    onOpenBrokerInventoryPage : () -> Unit,
    onClose: () -> Unit
) {
    if (isShowDialog) {
        // Tapping outside the dialog calls the same onClose as the stay button, so only the
        // confirm button leads to the inventory page.
        PublicFeatureCommonDialog(
            title = "更新成功",
            text = "您的券商庫存已更新成功",
            negativeText = "留在此頁",
            onNegativeClick = onClose,
            confirmText = "前往看庫存",
            onConfirmClick = onOpenBrokerInventoryPage,
            onDismissRequest = onClose,
        )
    }
}

@Preview(heightDp = 700)
@Composable
private fun EditBrokerSuccessDialogPreview() {
    PublicFeatureTheme {
        EditBrokerSuccessDialog(
            isShowDialog = true,
            onOpenBrokerInventoryPage = {},
            onClose = {}
        )
    }
}
