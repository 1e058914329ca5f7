/*
 * Sealed one-shot screen events: an error carrying its throwable, a redirect, completion of all
 * syncs, and a per-broker success identified by brokerId.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.data

/**
 * Ui Event
 * */
sealed class InventoryEditSyncUiEvent {
    data class Error(val throwable: Throwable) : InventoryEditSyncUiEvent()

    /**
     * 轉導去pocket的安管同步頁面
     * */
    data object RedirectPocketImportInventory : InventoryEditSyncUiEvent()

    data object AllSyncCompleted : InventoryEditSyncUiEvent()

    data class SyncSuccess(val brokerId: String) : InventoryEditSyncUiEvent()
}
