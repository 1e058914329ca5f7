/*
 * Turns the current sync dialog type into the matching dialog and maps each button press to an
 * InventoryEditSyncDialogUiAction sent through onUiAction, so the screen receives actions rather
 * than raw clicks. Both failure-style dialogs log an analytics event before they cancel.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvSyncFailedOptionChoosed
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncDialogUiAction

@Composable
fun InventoryEditSyncDialog(
    type: InventoryEditSyncDialogType,
    onUiAction: (InventoryEditSyncDialogUiAction) -> Unit
) {
    when (type) {
        // Going back from the cancel prompt gives up the sync (ClickCancelSync), while continuing
        // keeps it running (ClickContinueSync).
        InventoryEditSyncDialogType.Cancel -> {
            InventoryEditSyncCancelDialog(
                onBackClicked = {
                    onUiAction(InventoryEditSyncDialogUiAction.ClickCancelSync)
                },
                onContinueClicked = {
                    onUiAction(InventoryEditSyncDialogUiAction.ClickContinueSync)
                }
            )
        }

        is InventoryEditSyncDialogType.SyncSuccess -> {
            // The is check smart-casts type, so the success data is read straight from it and
            // passed on unchanged.
            val brokerName = type.brokerName
            val addStocks = type.addStocks
            val removeStocks = type.removeStocks
            val shareChanges = type.shareChanges
            // This dialog has a single outcome: confirming sends FinishSync.
            InventoryEditSyncSuccessDialog(
                brokerName = brokerName,
                addStocks = addStocks,
                removeStocks = removeStocks,
                shareChanges = shareChanges,
                onConfirmClicked = {
                    onUiAction(InventoryEditSyncDialogUiAction.FinishSync)
                }
            )
        }

        // Exit logs the option name "exit" first and then sends ClickCancelSync. Choosing manual
        // edit sends ClickEditManually and logs no event.
        InventoryEditSyncDialogType.SyncFailure -> {
            InventoryEditSyncFailureDialog(
                onSyncCanceledClicked = {
                    analyticsAdapter.logInvSyncFailedOptionChoosed(
                        optionName = "exit"
                    )
                    onUiAction(InventoryEditSyncDialogUiAction.ClickCancelSync)
                },
                onEditManuallyClicked = {
                    onUiAction(InventoryEditSyncDialogUiAction.ClickEditManually)
                }
            )
        }

        // An unbound state gets the same two actions and the same "exit" event as SyncFailure,
        // shown through a different dialog.
        InventoryEditSyncDialogType.NotBound -> {
            InventoryEditSyncNotBoundDialog(
                onSyncCanceledClicked = {
                    analyticsAdapter.logInvSyncFailedOptionChoosed(
                        optionName = "exit"
                    )
                    onUiAction(InventoryEditSyncDialogUiAction.ClickCancelSync)
                },
                onEditManuallyClicked = {
                    onUiAction(InventoryEditSyncDialogUiAction.ClickEditManually)
                }
            )
        }

        // None draws nothing, and this is how the screen hides every sync dialog.
        InventoryEditSyncDialogType.None -> Unit
    }
}
