/*
 * Sealed set of inputs the edit screen can send; only check toggles, renames and drag moves carry
 * data.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.data

sealed class EditCustomGroupUiAction {
    data class ToggleCheck(val groupId: String) : EditCustomGroupUiAction()
    data object ToggleSelectAll : EditCustomGroupUiAction()
    data object DeleteSelectedGroups : EditCustomGroupUiAction()
    data object ShowCreateDialog : EditCustomGroupUiAction()
    data class ShowRenameDialog(val groupId: String) : EditCustomGroupUiAction()
    /**
     * from and to are plain Int indexes, and nothing here checks their range.
     */
    data class DragMoveGroup(val from: Int, val to: Int) : EditCustomGroupUiAction()
    data object DragEnd : EditCustomGroupUiAction()
}
