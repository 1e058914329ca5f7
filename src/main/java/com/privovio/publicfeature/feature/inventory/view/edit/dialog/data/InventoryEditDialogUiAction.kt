/*
 * Lists the edit dialog flow's actions as a sealed hierarchy, so a `when` over them is checked for
 * exhaustiveness. Only ClosePage and ShowClosePositionsDialog carry data; the others are
 * singletons.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.dialog.data

import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState

sealed class InventoryEditDialogUiAction {

    data object SaveInventories : InventoryEditDialogUiAction()

    data object ChangeBroker : InventoryEditDialogUiAction()

    data class ClosePage(val isUploadSuccess: Boolean) : InventoryEditDialogUiAction()

    data object DismissDialog : InventoryEditDialogUiAction()

    /**
     * Carries a ready-built state, so whoever shows the close positions dialog needs nothing else.
     */
    data class ShowClosePositionsDialog(val uiState: InventoryClosePositionsUiState) :
        InventoryEditDialogUiAction()

    data object ViewOffsetStatement : InventoryEditDialogUiAction()
}
