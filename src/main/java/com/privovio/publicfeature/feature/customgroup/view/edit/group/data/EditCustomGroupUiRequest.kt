package com.privovio.publicfeature.feature.customgroup.view.edit.group.data

/**
 * 編輯我的社團.
 */
sealed class EditCustomGroupUiRequest {
    /**
     * 讀取所有自定義社團
     */
    data object LoadCustomGroups : EditCustomGroupUiRequest()

    /**
     * 顯示新建社團dialog
     */
    data object ShowCreateDialog : EditCustomGroupUiRequest()

    /**
     * 關閉新建社團dialog
     */
    data object DismissCreateDialog : EditCustomGroupUiRequest()

    /**
     * 新建社團.
     */
    data object CreateGroup : EditCustomGroupUiRequest()

    /**
     * 刪除社團Dialog
     */
    data object ShowDeleteConfirmDialog : EditCustomGroupUiRequest()

    /**
     * 關閉刪除社團Dialog
     */
    data object DismissDeleteConfirmDialog : EditCustomGroupUiRequest()

    /**
     * 勾選/取消全選社團
     */
    data object ToggleSelectAll : EditCustomGroupUiRequest()

    /**
     * 勾選/取消選中單一社團
     * @param groupId 社團ID
     */
    data class ToggleCheck(val groupId: String) : EditCustomGroupUiRequest()

    /**
     * 刪除選中社團.
     */
    data object DeleteSelectedGroups : EditCustomGroupUiRequest()

    /**
     * 交換社團順序.
     * @param from 來源位置
     * @param to 目標位置
     */
    data class MoveGroup(val from: Int, val to: Int) : EditCustomGroupUiRequest()

    /**
     * 要求更新社團順序.
     */
    data object SendUpdateGroupOrderSignal : EditCustomGroupUiRequest()

    /**
     * 顯示重新命名dialog
     * @param groupId 社團ID.
     */
    data class ShowRenameDialog(val groupId: String) : EditCustomGroupUiRequest()

    /**
     * 關閉重新命名dialog
     */
    data object DismissRenameDialog : EditCustomGroupUiRequest()

    /**
     * 重新命名社團
     */
    data object RenameGroup : EditCustomGroupUiRequest()

    /**
     * 關閉名稱為空提示dialog
     */
    data object DismissNameHintDialog : EditCustomGroupUiRequest()
}
