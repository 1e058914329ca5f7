package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data

/**
 * Defaults are false and None, so the no-argument constructor gives the starting state; change it
 * with copy.
 */
internal data class InventoryEditByImageUiState(
    val isApproveImageRecognition: Boolean = false,
    val dialogType: InventoryEditByImageDialogType = InventoryEditByImageDialogType.None
)
