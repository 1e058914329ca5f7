/*
 * Closed set of two dialog kinds; a when over them needs no else branch.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data

sealed class InventoryEditByImageDialogType {
    data object None : InventoryEditByImageDialogType()
    data object ApproveImageRecognition : InventoryEditByImageDialogType()
}
