/*
 * Immutable screen state for editing a custom group's contents, bundling tabs with a selected
 * index, progress, an unfollow confirmation target, a result toast, a one-shot scroll request and
 * the open bottom sheet. Updates are meant to go through copy, since every field is a val. The
 * nested types model the optional pieces, and null or Hidden means the piece is absent. Image
 * recognition and group creation each have their own nested state class, but neither is a field of
 * this class.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.data

import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * The defaults describe an empty, idle screen. selectedTabIndex is not range-checked against tabs,
 * so with the default empty list, index 0 refers to no tab.
 */
data class EditCustomGroupContentUiState(
    /** 當前顯示的所有 Tab 資料 */
    val tabs: List<EditCustomGroupContentTab> = emptyList(),
    /** 當前選中的 Tab 索引，對應 [tabs] 中的位置 */
    val selectedTabIndex: Int = 0,
    /** 操作的進行狀態 */
    val workingState: WorkingState = WorkingState.Idle,
    /** 解除追蹤確認對話框的目標資料，null 表示對話框未顯示 */
    val deleteTarget: DeleteTarget? = null,
    /** 編輯結果 Toast 的顯示狀態，來源為儲存至自訂族群（SaveToCustomGroup）或圖片辨識（ImageRecognition） */
    val editResultToastState: EditResultToastState = EditResultToastState.Hidden,
    /** 捲動觸發器，用於將列表捲動到指定位置，null 表示無需捲動 */
    val scrollTrigger: ScrollTrigger? = null,
    /** 目前顯示的 BottomSheet 類型，None 表示無 Sheet 顯示 */
    val bottomSheetType: EditCustomGroupContentBottomSheetType = EditCustomGroupContentBottomSheetType.None,
) {
    /**
     * 表示需捲動到列表特定位置的觸發指令。
     * 每次指令皆含 [id] 以區分不同次的觸發。
     */
    sealed class ScrollTrigger {
        /**
         * Names the group whose list should scroll, so the trigger can be matched to the right
         * tab.
         */
        abstract val customGroupId: String
        /**
         * Data-class equality includes id, so two requests for the same group and direction still
         * compare as different values.
         */
        abstract val id: String
        /** 捲動到該自訂族群的頂部 */
        data class ScrollToTop(override val customGroupId: String, override val id: String) : ScrollTrigger()
        /** 捲動到該自訂族群的底部 */
        data class ScrollToBottom(override val customGroupId: String, override val id: String) : ScrollTrigger()
    }

    /** 表示解除追蹤確認對話框的目標資料 */
    data class DeleteTarget(
        val customGroupId: String,
        val stockItems: List<EditCustomGroupContentTab.StockItem>,
    )

    /** 表示編輯完成後需顯示的 Toast */
    sealed class EditResultToastState {
        /** Toast 當前隱藏 */
        data object Hidden : EditResultToastState()

        /** Toast 顯示中 */
        data class Shown(
            val id: String,
            val toastType: CustomGroupEditToastType,
            val source: EditResultToastSource,
        ) : EditResultToastState()
    }

    /** 觸發編輯結果 Toast 的來源 */
    sealed class EditResultToastSource {
        /**
         * Keeps the ids of the stocks that were saved, so the toast's source records which items
         * it refers to.
         */
        data class SaveToCustomGroup(val stockIds: List<String>) : EditResultToastSource()
        /**
         * Carries no data, so a single shared object is enough.
         */
        data object ImageRecognition : EditResultToastSource()
    }

    /** 圖片辨識模式的狀態資料 */
    data class ImageRecognitionState(
        val isImageRecognitionEnable: Boolean = false,
        val previousRecognizedStocks: List<EditCustomGroupContentTab.StockItem> = emptyList(),
        val previousSelectedGroupIds: List<String> = emptyList(),
        val targetGroupId: String? = null,
    )
    
    /** 建立族群後待導向的族群資料 */
    data class CreateGroupState(
        val pendingNavigateGroupId: String? = null,
    )
}
