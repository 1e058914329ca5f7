package com.privovio.publicfeature.feature.search.screen.singlepurpose.data

import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * 單一查詢：商品顯示畫面 view model ui state
 *
 * @property searchPurposeType 單一查詢的目的類型
 * @property commodityUiState 商品結果的 ui state
 * @property customGroupEditState 自訂清單編輯狀態
 * @property commodityIds 商品 id 列表
 */
data class SinglePurposeSearchCommodityUiState(
    val searchPurposeType: SearchPurposeType.SinglePurpose,
    val commodityUiState: SearchCommodityCommodityUiState = SearchCommodityCommodityUiState(),
    val customGroupEditState: CustomGroupEditState = CustomGroupEditState(),
    val commodityIds: List<String> = emptyList(),
) {
    /**
     * 自訂清單編輯狀態
     *
     * @property bottomSheetState 自訂清單編輯的 BottomSheet 狀態
     * @property toastState 自訂清單編輯的 Toast 狀態
     * @property workingState 自訂清單編輯的運作狀態
     */
    data class CustomGroupEditState(
        val bottomSheetState: CustomGroupBottomSheetState = CustomGroupBottomSheetState.Hidden,
        val toastState: CustomGroupToastState = CustomGroupToastState.Hidden,
        val workingState: WorkingState = WorkingState.Idle,
    )

    /**
     * 自訂清單編輯 BottomSheet 狀態
     *
     * @property Hidden 隱藏 BottomSheet
     * @property Shown 顯示 BottomSheet，包含要編輯的商品 ID 列表
     */
    sealed class CustomGroupBottomSheetState {
        /**
         * Default of CustomGroupEditState; as a data object it is a single instance with value
         * equality.
         */
        data object Hidden : CustomGroupBottomSheetState()
        /**
         * Holds its own commodity ID list, separate from the outer commodityIds; nothing in this
         * type keeps the two in sync.
         */
        data class Shown(val commodityIds: List<String>) : CustomGroupBottomSheetState()
    }

    /**
     * 自訂清單編輯 Toast 狀態
     *
     * @property Hidden 隱藏 Toast
     * @property Shown 顯示 Toast，包含 ID、Toast 類型及商品 ID 列表
     */
    sealed class CustomGroupToastState {
        data object Hidden : CustomGroupToastState()
        /**
         * As a data class, two toasts with the same type and commodity IDs compare equal; the id
         * is the only field that tells repeated identical toasts apart.
         */
        data class Shown(
            val id: String,
            val toastType: CustomGroupEditToastType,
            val commodityIds: List<String>,
        ) : CustomGroupToastState()
    }
}
