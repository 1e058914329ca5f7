/*
 * Immutable screen state for recognizing stocks from an image. It holds the target group, the
 * recognized stocks, the select-all flag, recognition progress, which dialog or bottom sheet is
 * open, and the group ids selected before.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * Every field has a default, so the no-argument state is idle with an empty stock list, yet
 * isAllSelected already starts true.
 */
data class CustomGroupImageRecognitionUiState(

    /**
     * 當前群組 Id
     */
    val currentGroupId: String = "",

    /**
     * 辨識出的股票清單
     */
    val recognizedStocks: List<CustomGroupImageRecognitionStockItem> = emptyList(),

    /**
     * 是否全選
     */
    val isAllSelected: Boolean = true,

    /**
     *  股票影像辨識狀態
     */
    val imageRecognitionWorkingState: WorkingState = WorkingState.Idle,

    /**
     * 跳出dialog的類型
     */
    val dialogType: CustomGroupImageRecognitionDialogType = CustomGroupImageRecognitionDialogType.None,

    /**
     * 跳出bottomSheet的類型
     */
    val bottomSheetType: CustomGroupImageRecognitionBottomSheetType = CustomGroupImageRecognitionBottomSheetType.None,

    /**
     *  紀錄dialog 上一次的狀態
     */
    val previousSelectedGroupIds: List<String> = emptyList()
)
