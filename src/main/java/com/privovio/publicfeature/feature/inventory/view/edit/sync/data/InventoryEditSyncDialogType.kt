/*
 * Sealed set of dialog states for the edit-sync screen. None shows nothing, SyncSuccess carries
 * the broker name plus added and removed stocks, and three objects mark failure, not-bound and
 * cancel.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.data

import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventoryShareChange
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncStock

/**
 * 控制要顯示那種對話框
 * */
sealed class InventoryEditSyncDialogType {
    data object None : InventoryEditSyncDialogType()

    data class SyncSuccess(
        val brokerName: String,
        val addStocks: Set<InventorySyncStock>,
        val removeStocks: Set<InventorySyncStock>,
        val shareChanges: List<InventoryShareChange> = emptyList(),
    ) : InventoryEditSyncDialogType()

    data object SyncFailure : InventoryEditSyncDialogType()

    data object NotBound : InventoryEditSyncDialogType()

    data object Cancel : InventoryEditSyncDialogType()
}
