/*
 * Chooses the bottom sheet content that matches the given sheet type and forwards the caller's
 * callbacks to it. None draws only an empty full-width box. EditGroup shows the group editor,
 * which is backed by the edit view model. SaveToCustomGroup shows the save sheet for the stock ids
 * held in that type, in Immediate mode, and drops the second value its completion returns. Both
 * sheets share the same dismiss callback.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentBottomSheetType
import com.privovio.publicfeature.feature.customgroup.view.edit.group.EditCustomGroupBottomSheet
import com.privovio.publicfeature.feature.customgroup.view.edit.group.EditCustomGroupViewModel
import com.privovio.publicfeature.feature.customgroup.view.edit.save.SaveToCustomGroupBottomSheet
import com.privovio.publicfeature.feature.customgroup.view.edit.save.SaveToCustomGroupViewModel
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupMode
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult

/**
 * onDismissScreen and onGroupNameClick default to no-ops, so callers may leave them out. Both view
 * models must be passed every time, even when the chosen branch uses neither of them.
 */
@Composable
internal fun EditCustomGroupContentBottomSheetLayout(
    bottomSheetType: EditCustomGroupContentBottomSheetType,
    editGroupViewModel: EditCustomGroupViewModel,
    saveToCustomGroupViewModel: SaveToCustomGroupViewModel,
    onSaveToCustomGroupComplete: (SaveToCustomGroupResult) -> Unit,
    onGroupCreated: (String) -> Unit,
    onDismissScreen: () -> Unit = {},
    onGroupNameClick: (String) -> Unit = {}
) {
    // SaveToCustomGroup is matched with "is" because it carries data. That smart-casts
    // bottomSheetType inside its branch, which lets the branch read stockIds.
    when (bottomSheetType) {
        // Even with no sheet chosen, an empty full-width Box is still emitted in this slot.
        EditCustomGroupContentBottomSheetType.None -> {
            // 空白佔位
            Box(modifier = Modifier.fillMaxWidth())
        }

        // onGroupCreated is passed straight through as onCreateComplete, so the caller gets the
        // String that the editor reports.
        EditCustomGroupContentBottomSheetType.EditGroup -> {
            // 編輯群組
            EditCustomGroupBottomSheet(
                viewModel = editGroupViewModel,
                onCreateComplete = onGroupCreated,
                onDismissScreen = onDismissScreen,
                onGroupNameClick = onGroupNameClick
            )
        }

        is EditCustomGroupContentBottomSheetType.SaveToCustomGroup -> {
            // 儲存至自訂分類
            SaveToCustomGroupBottomSheet(
                commodityIds = bottomSheetType.stockIds,
                viewModel = saveToCustomGroupViewModel,
                onComplete = { result, _ ->
                    onSaveToCustomGroupComplete(result)
                },
                mode = SaveToCustomGroupMode.Immediate,
                onDismissScreen = onDismissScreen
            )
        }
    }
}
