/*
 * Shows a bottom sheet for adding the given commodities to custom groups, driven entirely by a
 * view model. The composable sends requests to the view model and renders its state. It also
 * listens for one-time events that close the sheet, show a failure toast, report the guest limit,
 * or log analytics. The list view's actions become requests. Which dialog is shown depends only on
 * the state's dialogState, handled by a private dialog container. The group name typed in the
 * create dialog reaches the view model through the shared createTextFieldState rather than through
 * a request payload.
 */
package com.privovio.publicfeature.feature.search.view.savetocustomgroup

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlStockAdditionClicked
import com.privovio.publicfeature.feature.analytics.extension.logSwlStockAdditionFinished
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameAdded
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameSucceeded
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupItem
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupResult
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupUiEvent
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupUiRequest
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupUiState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create.CreateCustomGroupDialog
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create.CustomGroupNameHintDialog
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.SaveToCustomGroupView
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewItem
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewUiAction
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.collectLatest

/**
 * 搜尋加入自選股BottomSheet頁面
 *
 * 用於搜尋結果頁面點擊「加入自選股」按鈕後，
 * 底層Bottom Sheet內容頁面。
 *
 * @param commodityIds 商品代碼列表，用於取得自選股群組列表
 * @param viewModel [SearchSaveToCustomGroupViewModel]，包含所有業務邏輯、狀態管理和與 Model 層的互動
 * @param onDismissRequest 當 Bottom Sheet 需要被關閉時的 callback，會在操作完成後呼叫
 */
@Composable
fun SearchSaveToCustomGroupBottomSheet(
    commodityIds: List<String>,
    viewModel: SearchSaveToCustomGroupViewModel,
    onDismissRequest: (SearchSaveToCustomGroupResult) -> Unit,
    modifier: Modifier = Modifier,
    onGuestLimitReached: () -> Unit = {},
) {
    // Captured here because the event collector below needs a Context to build and show the
    // failure toast.
    val context = LocalContext.current
    // collect state
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 初始化自選股群組列表
    LaunchedEffect(commodityIds) {
        // Keyed on commodityIds, so a different list triggers a fresh LoadCustomGroups request; a
        // recomposition with the same list does not.
        viewModel.setUiRequest(
            request = SearchSaveToCustomGroupUiRequest.LoadCustomGroups(stocks = commodityIds)
        )
    }

    // collect one time event
    LaunchedEffect(commodityIds) {
        // This collector restarts whenever commodityIds changes, the same key as the load effect.
        // collectLatest would cancel an unfinished handler when a newer event arrives, but every
        // branch here returns without suspending.
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is SearchSaveToCustomGroupUiEvent.Complete -> {
                    // A NoChange result skips the "finished" analytics event but still closes the
                    // sheet below.
                    if (event.result != SearchSaveToCustomGroupResult.NoChange) {
                        analyticsAdapter.logSwlStockAdditionFinished("SCH")
                    }
                    // The sheet is only closed here, after the view model answers a
                    // CalculateResult request with a Complete event.
                    onDismissRequest(event.result)
                }
                is SearchSaveToCustomGroupUiEvent.SaveFailed -> {
                    // The sheet stays open after a failed save; the user only sees a toast.
                    context.toast(
                        context.getString(
                            R.string.public_feature_feature_search_save_to_custom_group_failed
                        )
                    )
                }
                SearchSaveToCustomGroupUiEvent.GuestLimitReached -> {
                    onGuestLimitReached()
                }
                // Logged once per successful toggle-and-save. The "finished" event is logged
                // separately, when the sheet completes with a change.
                SearchSaveToCustomGroupUiEvent.SaveSuccess -> {
                    analyticsAdapter.logSwlStockAdditionClicked("SCH")
                }
                SearchSaveToCustomGroupUiEvent.CreateGroupSuccess -> {
                    analyticsAdapter.logSwlWatchlistNameSucceeded()
                }
            }
        }
    }

    // 轉換為 UI 顯示用的群組列表
    val customGroupList = uiState.customGroups.map { it.toUiModel() }
    val workingState = uiState.workingState
    // Remembered once per view model, but uiState is a delegated local, so the lambda reads the
    // current state each time it runs rather than a stale snapshot.
    val onUiAction = remember(viewModel) {
        { action: SaveToCustomGroupViewUiAction ->
            when (action) {
                is SaveToCustomGroupViewUiAction.ToggleCheck -> {
                    // If the group is no longer in the current list, for example after a reload,
                    // the toggle is silently ignored.
                    val targetGroup = uiState.customGroups.find { it.groupId == action.groupId }
                    if (targetGroup != null) {
                        viewModel.setUiRequest(
                            request = SearchSaveToCustomGroupUiRequest.ToggleAndSave(targetGroup)
                        )
                    }
                }

                // Does not close the sheet directly; the view model decides the result and emits
                // Complete.
                SaveToCustomGroupViewUiAction.Complete -> {
                    viewModel.setUiRequest(SearchSaveToCustomGroupUiRequest.CalculateResult)
                }

                SaveToCustomGroupViewUiAction.CreateNewGroup -> {
                    // Analytics is logged before the request, so the "name added" event fires even
                    // if the dialog is later dismissed.
                    analyticsAdapter.logSwlWatchlistNameAdded()
                    viewModel.setUiRequest(SearchSaveToCustomGroupUiRequest.ShowCreateDialog)
                }
            }
        }
    }
    SaveToCustomGroupView(
        customGroups = customGroupList,
        workingState = workingState,
        onUiAction = onUiAction,
        modifier = modifier,
        scrollAction = uiState.scrollAction
    )

    // 建立對話框顯示條件
    val dialogState = uiState.dialogState
    // CreateGroup carries no name, so the view model must read the typed name from this same state
    // object.
    val createTextFieldState = viewModel.createTextFieldState
    // Keeps a stable function reference so the dialog lambdas remembered below are not rebuilt on
    // every recomposition.
    val onUiRequest = remember(viewModel) { viewModel::setUiRequest }
    SearchSaveToCustomGroupCommonDialog(
        dialogState = dialogState,
        createTextFieldState = createTextFieldState,
        onUiRequest = onUiRequest
    )
}

/**
 * 搜尋加入自選股對話框容器元件
 *
 * 根據 [dialogState] 的狀態，統一管理並顯示對應的對話框。
 *
 * @param dialogState 對話框狀態，決定當前要顯示哪個對話框
 * @param createTextFieldState 建立群組輸入框的TextFieldState
 * @param onUiRequest UI 請求回調
 */
@Composable
private fun SearchSaveToCustomGroupCommonDialog(
    dialogState: SearchSaveToCustomGroupUiState.DialogState,
    createTextFieldState: TextFieldState,
    onUiRequest: (SearchSaveToCustomGroupUiRequest) -> Unit
) {
    // At most one dialog is composed at a time, chosen solely by dialogState.
    when (dialogState) {
        SearchSaveToCustomGroupUiState.DialogState.None -> {
            // 不顯示任何對話框
        }

        SearchSaveToCustomGroupUiState.DialogState.Create -> {
            // 建立群組對話框
            val onDismiss = remember(onUiRequest) {
                {
                    onUiRequest(SearchSaveToCustomGroupUiRequest.DismissCreateDialog)
                }
            }
            val onConfirm = remember(onUiRequest) {
                {
                    onUiRequest(SearchSaveToCustomGroupUiRequest.CreateGroup)
                }
            }
            // isShow is always true because visibility is governed by the when branch; leaving the
            // Create state removes the dialog from composition.
            CreateCustomGroupDialog(
                isShow = true,
                textFieldState = createTextFieldState,
                onDismiss = onDismiss,
                onConfirm = onConfirm
            )
        }
        // Shown instead of the create dialog. Confirming only dismisses the hint; it does not
        // reopen creation by itself.
        SearchSaveToCustomGroupUiState.DialogState.NameEmptyHint -> {
            // 名稱為空提示對話框
            CustomGroupNameHintDialog(
                isShow = true,
                onConfirm = remember(onUiRequest) {
                    {
                        onUiRequest(SearchSaveToCustomGroupUiRequest.DismissNameHintDialog)
                    }
                }
            )
        }
    }
}

//region mapping
private fun SearchSaveToCustomGroupItem.toUiModel(): SaveToCustomGroupViewItem {
    // Copies only id, name and checked flag; any other item data is dropped for display.
    return SaveToCustomGroupViewItem(
        groupId = groupId,
        groupName = groupName,
        isChecked = isChecked
    )
}
//endregion
