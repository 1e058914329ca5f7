/*
 * Picks the custom-group bottom sheet content for the image recognition flow from the given sheet
 * type. None shows an empty full-width Box. SelectCustomGroup shows SaveToCustomGroupBottomSheet
 * for the type's stock IDs, with a Deferred or DeferredEdit mode built from the type's fields.
 * When that sheet completes, its result and selected group IDs are wrapped in an OnComplete action
 * and passed to onUiAction, so the caller decides what happens with the selection.
 */
package com.privovio.publicfeature.feature.customgroup.view.imagerecognition.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionBottomSheetType
import com.privovio.publicfeature.feature.customgroup.view.edit.save.SaveToCustomGroupBottomSheet
import com.privovio.publicfeature.feature.customgroup.view.edit.save.SaveToCustomGroupViewModel
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupMode
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.bottomsheet.data.CustomGroupImageRecognitionBottomSheetUiAction

/**
 * 自選群組（圖片辨識）底部彈窗 Composable
 * 
 * 接收 BottomSheetType 來決定顯示哪個 bottom sheet。
 * 
 * @param bottomSheetType BottomSheet 類型
 * @param saveToCustomGroupViewModel 儲存到自選群組的 ViewModel
 * @param onUiAction UI 動作回調
 */
@Composable
fun CustomGroupImageRecognitionBottomSheet(
    bottomSheetType: CustomGroupImageRecognitionBottomSheetType,
    saveToCustomGroupViewModel: SaveToCustomGroupViewModel,
    onUiAction: (CustomGroupImageRecognitionBottomSheetUiAction) -> Unit
) {
    when (bottomSheetType) {
        CustomGroupImageRecognitionBottomSheetType.None -> {
            // An empty Box fills the width, so the sheet slot still holds a composable when no
            // sheet is needed.
            Box(modifier = Modifier.fillMaxWidth())
        }

        is CustomGroupImageRecognitionBottomSheetType.SelectCustomGroup -> {
            // The type's stockIds become commodityIds, and the ViewModel comes from the caller, so
            // the sheet's state is not created here.
            SaveToCustomGroupBottomSheet(
                commodityIds = bottomSheetType.stockIds,
                viewModel = saveToCustomGroupViewModel,
                onComplete = { result: SaveToCustomGroupResult, selectedIds ->
                    onUiAction(
                        CustomGroupImageRecognitionBottomSheetUiAction.OnComplete(
                            result = result,
                            selectedGroupIds = selectedIds
                        )
                    )
                },
                mode = if (bottomSheetType.isEditMode) {
                    // This sheet never uses the Immediate default mode. In edit mode,
                    // previousSelectedGroupIds also goes along.
                    SaveToCustomGroupMode.DeferredEdit(
                        preSelectedGroupId = bottomSheetType.currentGroupId,
                        previousSelectedGroupIds = bottomSheetType.previousSelectedGroupIds
                    )
                } else {
                    // Outside edit mode, only currentGroupId is passed as the preselected group,
                    // and the type's previousSelectedGroupIds is not used.
                    SaveToCustomGroupMode.Deferred(
                        preSelectedGroupId = bottomSheetType.currentGroupId
                    )
                }
            )
        }
    }
}
