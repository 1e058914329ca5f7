/*
 * Defines the closed set of requests the inventory edit screen can raise: saving, adding,
 * removing, restoring and updating items, closing the page and dialogs, image recognition, broker
 * choice, fee settings, snackbars and offset views. Requests without data are singleton data
 * objects, while the others are data classes compared by their fields. Several actions come in
 * pairs, such as TryEditInventory beside AddInventory and TryClosePage beside ClosePage.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState

sealed class InventoryEditUiRequest {
    data object SaveInventory : InventoryEditUiRequest()
    data class AddInventory(val editItem: InventoryEditItem, val editType: InventoryEditAddType) : InventoryEditUiRequest()

    data class TryEditInventory(val addType: InventoryEditAddType, val redirectSearchStock: Boolean) : InventoryEditUiRequest()

    data class RemoveInventory(val editItem: InventoryEditItem) : InventoryEditUiRequest()

    /**
     * Holds both the index and the item, so two restore requests are equal only when both values
     * match.
     */
    data class RecoverRemovedInventory(val deletedItemIndex: Int, val deletedItem: InventoryEditItem) : InventoryEditUiRequest()

    /**
     * The column to change travels with the item; addType defaults to null, so callers that have
     * no add type may leave it out.
     */
    data class UpdateInventoryColumn(
        val updateItem: InventoryEditItem,
        val updateColumn: InventoryEditUpdateColumn,
        val addType: InventoryEditAddType? = null
    ) : InventoryEditUiRequest()

    data object TryClosePage : InventoryEditUiRequest()

    /**
     * The outcome of the upload rides along with the close request.
     */
    data class ClosePage(val isUploadSuccess: Boolean): InventoryEditUiRequest()

    data object CloseDialog : InventoryEditUiRequest()

    data object DismissBottomSheetDialog : InventoryEditUiRequest()

    data class ShowBottomSheetDialog(val type: InventoryEditBottomSheetType) : InventoryEditUiRequest()

    /**
     * editType is optional and defaults to null, unlike AddInventory, which requires its type.
     */
    data class UpdateInventory(
        val editItem: InventoryEditItem,
        val editType: InventoryEditAddType? = null
    ) : InventoryEditUiRequest()

    data object StartImageRecognition : InventoryEditUiRequest()
    data object TryStartImageRecognition : InventoryEditUiRequest()
    data object FinishImageRecognition : InventoryEditUiRequest()

    data object ChangeBroker : InventoryEditUiRequest()
    data object TryChangeBroker : InventoryEditUiRequest()
    data object CloseBubbleHint: InventoryEditUiRequest()
    /**
     * Only the Broker case of InventoryBrokerOption is accepted here.
     */
    data class SelectBroker(val brokerOption: InventoryBrokerOption.Broker) : InventoryEditUiRequest()

    data object OpenFeeSettings : InventoryEditUiRequest()
    data object ShowFeeUpdatedSnackbar : InventoryEditUiRequest()
    data object DismissSnackbar : InventoryEditUiRequest()

    data class ShowClosePositionsDialog(val uiState: InventoryClosePositionsUiState) : InventoryEditUiRequest()

    data object ViewOffsetStatement : InventoryEditUiRequest()
    data object CheckAutoSyncPermission : InventoryEditUiRequest()
}
