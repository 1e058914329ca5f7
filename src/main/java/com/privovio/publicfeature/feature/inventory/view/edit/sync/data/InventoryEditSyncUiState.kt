/*
 * Immutable snapshot of sync progress, working state, shown dialog and results, where results are
 * read one at a time through currentResultIndex.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.data

import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncResult
import com.privovio.publicfeature.feature.common.model.data.WorkingState

data class InventoryEditSyncUiState(

    val progress: Float = 0f,

    val syncWorkingState: WorkingState = WorkingState.Idle,

    val displayDialogType: InventoryEditSyncDialogType = InventoryEditSyncDialogType.None,

    val syncResults: List<InventorySyncResult> = listOf(),

    val currentResultIndex: Int = 0
) {

    fun hasNextResult(): Boolean {

        // With an empty list this is 0 < -1, so false; with three results, index 1 gives true and
        // index 2 false.
        return currentResultIndex < syncResults.size - 1
    }

    fun getCurrentSyncResult(): InventorySyncResult? {

        // Gives null instead of throwing when the index is out of range or the list is empty.
        return syncResults.getOrNull(currentResultIndex)
    }
}
