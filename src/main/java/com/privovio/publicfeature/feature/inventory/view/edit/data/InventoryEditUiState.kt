/*
 * Holds the immutable state of an inventory-editing screen: broker choice and options, edited
 * items with their loading state, edit mode, add type, and which dialog, bottom sheet, bubble hint
 * or snackbar shows.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType

/**
 * All fields have defaults, so InventoryEditUiState() means no broker, no items, idle loading and
 * nothing shown; change it by copying.
 */
data class InventoryEditUiState(
    val brokerOption: InventoryBrokerOption.Broker? = null,
    val brokerOptions: List<InventoryBrokerOption.Broker> = listOf(),
    val canSelectBroker: Boolean = false,
    val isFeeSettingsEnabled: Boolean = false,
    val editItems: List<InventoryEditItem> = listOf(),
    val editItemsWorkingState: WorkingState = WorkingState.Idle,
    val editMethod: InventoryEditMethod = InventoryEditMethod.None,
    val isModify: Boolean = false,
    val addType: InventoryEditAddType = InventoryEditAddType.Manually,
    val displayDialogType: InventoryEditDialogType = InventoryEditDialogType.None,
    val displayBottomSheetType: InventoryEditBottomSheetType = InventoryEditBottomSheetType.None,
    val displayBubbleHintType: InventoryEditBubbleHintType = InventoryEditBubbleHintType.None,
    val displaySnackbarType: InventoryEditSnackbarType = InventoryEditSnackbarType.None
)
