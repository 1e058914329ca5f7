/*
 * Chooses which image-recognition result dialog to show from a content type, and forwards its
 * button clicks to one handler as UI actions. The approve-recognition type shows a dialog whose
 * two buttons become disapprove and approve actions. The None type shows nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.dialog.data.InventoryEditByImageDialogUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 庫存編輯 - 選擇方式 - 圖片辨識 的校正結果 Dialog
 *
 * @param type 內容類型
 * @param onUiAction Ui動作
 */
@Composable
fun InventoryEditByImageDialog(
    type: InventoryEditByImageDialogType,
    onUiAction: (InventoryEditByImageDialogUiAction) -> Unit,
) {
    when (type) {
        InventoryEditByImageDialogType.ApproveImageRecognition -> {
            // Each button callback is wrapped so the caller receives a single action type and
            // handles both choices in one place.
            InventoryEditByImageApproveImageRecognitionDialog(
                onDisapproveClicked = {
                    onUiAction.invoke(InventoryEditByImageDialogUiAction.ClickDisapproveImageRecognition)
                },
                onApproveClicked = {
                    onUiAction.invoke(InventoryEditByImageDialogUiAction.ClickApproveImageRecognition)
                }
            )
        }

        // None composes nothing, so the caller hides the dialog by passing this type rather than
        // by removing the call.
        InventoryEditByImageDialogType.None -> Unit
    }
}

@Preview
@Composable
private fun InventoryEditByImageDialogPreview() {
    // The preview wraps the dialog in the app theme and passes a no-op handler, so clicks in the
    // preview do nothing.
    PublicFeatureTheme {
        InventoryEditByImageDialog(
            type = InventoryEditByImageDialogType.ApproveImageRecognition,
            onUiAction = {}
        )
    }
}
