/*
 * Closed set of two click actions, each a stateless singleton, so equality is identity.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data

internal sealed class InventoryEditByImageUiAction {
    data object ClickUploadImage : InventoryEditByImageUiAction()
    data object ClickFeedback : InventoryEditByImageUiAction()
}
