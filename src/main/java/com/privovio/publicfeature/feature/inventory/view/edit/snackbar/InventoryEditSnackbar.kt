/*
 * Picks the edit-mode snackbar to draw from a sealed snackbar type. Each child's callbacks become
 * InventoryEditSnackbarUiAction values sent to a single handler. Both visible variants get the
 * same side and bottom padding.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditSnackbarType
import com.privovio.publicfeature.feature.inventory.view.edit.snackbar.data.InventoryEditSnackbarUiAction

/**
 * The snackbar shown in the inventory's edit mode, for a deleted item or an updated fee.
 */
@Composable
fun InventoryEditSnackbar(
    snackbarType: InventoryEditSnackbarType,
    onUiAction: (InventoryEditSnackbarUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (snackbarType) {
        is InventoryEditSnackbarType.Delete -> {
            // These are handed to the delete snackbar. Its onRecover callback supplies an index
            // and an item, which become a ClickRecoverDeletedItem action.
            val deletedItemIndex = snackbarType.deletedItemIndex
            val deletedItem = snackbarType.deletedItem
            InventoryEditDeleteSnackbar(
                deletedItemIndex = deletedItemIndex,
                deletedItem = deletedItem,
                onRecover = { index, item ->
                    onUiAction.invoke(
                        InventoryEditSnackbarUiAction.ClickRecoverDeletedItem(
                            deletedItemIndex = index,
                            deletedItem = item
                        )
                    )
                },
                onDismiss = {
                    onUiAction.invoke(InventoryEditSnackbarUiAction.DismissSnackbar)
                },
                modifier = modifier.padding(start = 16.dp, end = 16.dp, bottom = 124.dp),
            )
        }

        is InventoryEditSnackbarType.FeeUpdated -> {
            // This sends the same DismissSnackbar action as the delete branch, so the handler
            // cannot tell which snackbar closed.
            InventoryEditFeeUpdatedSnackbar(
                onDismiss = {
                    onUiAction.invoke(InventoryEditSnackbarUiAction.DismissSnackbar)
                },
                modifier = modifier.padding(start = 16.dp, end = 16.dp, bottom = 124.dp),
            )
        }

        // None composes nothing, so any snackbar shown before leaves composition and its pending
        // show is cancelled.
        InventoryEditSnackbarType.None -> Unit
    }
}
