/*
 * Closed set of four requests, all singletons without data, so handlers match on type alone.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data

internal sealed class InventoryEditByImageUiRequest {
    data object UploadImage : InventoryEditByImageUiRequest()
    data object Feedback : InventoryEditByImageUiRequest()
    /**
     * Shares its name with a dialog kind but is a separate type.
     */
    data object ApproveImageRecognition : InventoryEditByImageUiRequest()
    data object DismissDialog : InventoryEditByImageUiRequest()
}
