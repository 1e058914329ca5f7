/*
 * Holds one immutable snapshot of the save-to-custom-group screen: the commodities being saved,
 * the candidate groups, toggle and working progress, the save mode, guest status, dialog and
 * pending scroll action. Every field has a default, so a bare constructor call gives an idle,
 * empty, Immediate-mode state with no dialog and no scroll.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.save.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.ScrollToItemAction

data class SaveToCustomGroupUiState(
    val commodityIds: List<String> = listOf(),
    val customGroups: List<SaveToCustomGroupItem> = listOf(),
    val toggleStatus: ToggleStatus = ToggleStatus.Idle,
    val workingState: WorkingState = WorkingState.Idle,
    val mode: SaveToCustomGroupMode = SaveToCustomGroupMode.Immediate,
    /**
     * 是否為訪客模式（未登入用戶）
     */
    val isGuest: Boolean = false,
    /**
     * 對話框狀態（建立群組、輸入為空提示等）
     */
    val dialogState: DialogState = DialogState.None,
    /**
     * 滾動動作（用於通知 UI 滾動到指定位置）
     */
    val scrollAction: ScrollToItemAction = ScrollToItemAction.None
) {
    /**
     * Tracks the toggle in three phases: Idle, Processing and Complete. It is kept apart from
     * workingState, so each can change without touching the other.
     */
    sealed class ToggleStatus {
        data object Idle : ToggleStatus()
        data object Complete : ToggleStatus()
        data object Processing : ToggleStatus()
    }

    /**
     * 對話框狀態
     */
    sealed class DialogState {
        /**
         * 無對話框
         */
        data object None : DialogState()

        /**
         * 顯示建立群組對話框
         */
        data object Create : DialogState()

        /**
         * 顯示名稱為空的提示
         */
        data object NameEmptyHint : DialogState()
    }
}
