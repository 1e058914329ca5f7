/*
 * Closed set of events for the inventory edit UI. Cases with a payload are data classes and the
 * rest are data objects, so a `when` over this type can be exhaustive, and adding a case forces
 * every such `when` to handle it.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType

sealed class InventoryEditUiEvent {

    /**
     * Carries the whole broker plus two independent flags, so handlers must check each flag
     * separately.
     */
    data class ClosePageAfterUploadSuccess(
        val broker: InventoryBroker,
        val isModify: Boolean,
        val isShowPocketRedirectDialog: Boolean
    ) : InventoryEditUiEvent()

    data class SyncInventory(val broker: InventoryBroker) : InventoryEditUiEvent()

    data object SyncInventoryError : InventoryEditUiEvent()

    data class Error(val throwable: Throwable) : InventoryEditUiEvent()

    /**
     * Identifies the broker only by its id, unlike the cases that carry an InventoryBroker.
     */
    data class UploadSuccess(
        val brokerId: String,
        val type: InventoryEditAddType,
        val hasSoldItems: Boolean
    ) : InventoryEditUiEvent()

    data object ClosePage : InventoryEditUiEvent()

    data object RecoverRemovedInventoryFailed : InventoryEditUiEvent()

    data object RedirectOffsetStatement: InventoryEditUiEvent()
}
