/*
 * Turns the current InventoryEditDialogType into the matching dialog composable and converts each
 * button press into an InventoryEditDialogUiAction passed to onUiAction, so the dialogs themselves
 * hold no navigation or saving logic. The caller decides which dialog is shown by changing
 * dialogType in response to these actions, and the None case renders nothing. Variants that carry
 * data are matched with is checks, and their payloads are passed into the dialogs.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.view.dialog.InventoryStockHealthCheckActivityDialog
import com.privovio.publicfeature.feature.inventory.view.dialog.InventoryUploadFailedDialog
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.dialog.data.InventoryEditDialogUiAction
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.InventoryClosePositionsDialog
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun InventoryEditDialog(
    dialogType: InventoryEditDialogType,
    onUiAction: (InventoryEditDialogUiAction) -> Unit
) {
    when (dialogType) {
        InventoryEditDialogType.None -> {}
        InventoryEditDialogType.ChangeBrokerReminder -> {
            InventoryEditChangeBrokerReminderDialog(
                onCancelClicked = {
                    onUiAction(InventoryEditDialogUiAction.DismissDialog)
                },
                onConfirmClicked = {
                    onUiAction(InventoryEditDialogUiAction.ChangeBroker)
                }
            )
        }
        // Leaving through the back reminder closes the page with isUploadSuccess false, unlike the
        // success paths further down.
        InventoryEditDialogType.BackReminder -> {
            InventoryEditBackReminderDialog(
                onCancelClicked = {
                    onUiAction(InventoryEditDialogUiAction.DismissDialog)
                },
                onBackClicked = {
                    onUiAction(InventoryEditDialogUiAction.ClosePage(false))
                }
            )
        }
        // Confirming here asks for the inventories to be saved instead of closing the page.
        InventoryEditDialogType.ImageRecognitionReminder -> {
            InventoryEditImageRecognitionReminderDialog(
                onCancelClicked = {
                    onUiAction(InventoryEditDialogUiAction.DismissDialog)
                },
                onSaveClicked = {
                    onUiAction(InventoryEditDialogUiAction.SaveInventories)
                }
            )
        }
        is InventoryEditDialogType.InventoryUploadFailed -> {
            // This dialog receives only a confirm callback, which just dismisses it, and the
            // throwable is handed over for the dialog to present.
            InventoryUploadFailedDialog(
                onConfirmClicked = {
                    onUiAction(InventoryEditDialogUiAction.DismissDialog)
                },
                throwable = dialogType.throwable
            )
        }
        is InventoryEditDialogType.ClosePositions -> {
            InventoryClosePositionsDialog(
                uiState = dialogType.uiState,
                onAction = { action ->
                    when (action) {
                        InventoryClosePositionsUiAction.OnCheckClicked -> {
                            onUiAction(InventoryEditDialogUiAction.ViewOffsetStatement)

                        }
                        InventoryClosePositionsUiAction.OnIKnowClicked -> {
                            onUiAction(InventoryEditDialogUiAction.ClosePage(isUploadSuccess = true))
                        }
                    }
                }
            )
        }
        is InventoryEditDialogType.StockHealthCheckActivity -> {
            InventoryStockHealthCheckActivityDialog(
                dialogContent = dialogType.dialogContent,
                onConfirmClicked = {
                    if(dialogType.closePositionUiState == null){
                        onUiAction(InventoryEditDialogUiAction.ClosePage(isUploadSuccess = true))
                    }else{
                        onUiAction(InventoryEditDialogUiAction.ShowClosePositionsDialog(dialogType.closePositionUiState))
                    }
                }
            )
        }
    }
}

@Preview
@Composable
private fun InventoryEditDialogChangeBrokerReminderPreview() {
    // The previews cover only the two variants that need no payload.
    PublicFeatureTheme {
        InventoryEditDialog(
            dialogType = InventoryEditDialogType.ChangeBrokerReminder,
            onUiAction = {}
        )
    }
}

@Preview
@Composable
private fun InventoryEditDialogBackReminderPreview() {
    PublicFeatureTheme {
        InventoryEditDialog(
            dialogType = InventoryEditDialogType.BackReminder,
            onUiAction = {}
        )
    }
}
