package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data

/**
 * 調整自選分類的結果
 */
sealed class CustomGroupEditToastType {
    /**
     * 已在分類內
     */
    data class AlreadyInGroup(val groupName: String) : CustomGroupEditToastType()

    /**
     * 加入一個分類
     */
    data class AddedToSingleGroup(val groupName: String) : CustomGroupEditToastType()

    /**
     * 從一個分類移除
     */
    data class RemovedFromSingleGroup(val groupName: String) : CustomGroupEditToastType()

    /**
     * 加入多個分類
     */
    data object AddedToMultipleGroups : CustomGroupEditToastType()

    /**
     * 從多個分類移除
     */
    data object RemovedFromMultipleGroups : CustomGroupEditToastType()

    /**
     * 有些加入、有些移除
     */
    data object Mixed : CustomGroupEditToastType()

    /**
     * 無變更
     */
    data object NoChange : CustomGroupEditToastType()
}
