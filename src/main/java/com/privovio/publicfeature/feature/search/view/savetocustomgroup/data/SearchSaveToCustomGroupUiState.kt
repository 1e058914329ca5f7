package com.privovio.publicfeature.feature.search.view.savetocustomgroup.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.ScrollToItemAction

/**
 * Search 儲存自選｜UI 狀態
 *
 */
data class SearchSaveToCustomGroupUiState(
    // 傳入的 commodity Ids
    val commodityIds: List<String> = emptyList(),

    // 自選群組清單
    val customGroups: List<SearchSaveToCustomGroupItem> = emptyList(),

    // 加入/移除自選｜自選群組清單狀態
    val toggleStatus: ToggleStatus = ToggleStatus.Idle,

    // 工作狀態
    val workingState: WorkingState = WorkingState.Idle,

    // 是否為 Guest 使用者
    val isGuest: Boolean = false,

    // 彈窗狀態
    val dialogState: DialogState = DialogState.None,

    // Scroll Action
    val scrollAction: ScrollToItemAction = ScrollToItemAction.None,
) {
    // Bottom Sheet | Dialog 狀態
    sealed class DialogState {
        // 新增自選｜Bottom sheet
        data object Create : DialogState()

        // 提示輸入名稱｜Dialog
        data object NameEmptyHint : DialogState()

        // 沒有 Dialog
        data object None : DialogState()
    }

    /**
     * 加入/移除自選 作業狀態
     *
     */
    sealed class ToggleStatus {
        /**
         * 未執行作業
         */
        data object Idle : ToggleStatus()

        /**
         * 執行加入/移除自選作業中
         */
        data object Processing : ToggleStatus()

        /**
         * 加入/移除自選作業完成
         */
        data object Complete : ToggleStatus()
    }
}
