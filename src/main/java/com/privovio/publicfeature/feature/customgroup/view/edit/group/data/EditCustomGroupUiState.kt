/*
 * Holds one immutable snapshot of the custom-group edit screen: the editable group list, selection
 * and guest flags, the single open dialog and the progress state, with defaults for an empty
 * start.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

data class EditCustomGroupUiState(
    val customGroups: List<EditCustomGroupItem> = emptyList(),
    val isAllChecked: Boolean = false,
    val isGuest: Boolean = false,
    val dialogState: DialogState = DialogState.None,
    val workingState: WorkingState = WorkingState.Idle,
) {
    /**
     * The state holds one value, so at most one dialog is open; None means no dialog.
     */
    sealed class DialogState {
        data object None : DialogState()
        data object NameEmptyHint : DialogState()
        data object Create : DialogState()
        data class Rename(val target: EditCustomGroupItem) : DialogState()
        /**
         * Holds a list of ids, so one confirmation can cover several groups.
         */
        data class DeleteConfirm(val targetGroupIds: List<String>) : DialogState()
    }
}
