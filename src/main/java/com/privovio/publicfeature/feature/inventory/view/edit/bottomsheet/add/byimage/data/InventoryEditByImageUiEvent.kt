/*
 * Closed set of two redirect signals, each a data object with no payload.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data

internal sealed class InventoryEditByImageUiEvent {
    data object RedirectImageRecognition : InventoryEditByImageUiEvent()
    data object RedirectCrm : InventoryEditByImageUiEvent()
}
