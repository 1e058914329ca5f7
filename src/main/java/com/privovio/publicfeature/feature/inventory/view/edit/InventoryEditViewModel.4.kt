/*
 * Holds the state of the inventory edit screen in one `MutableStateFlow` of
 * `InventoryEditUiState`, seeded from `InventoryEditParam`, and changes it only through copy-based
 * `update` calls. The UI sends every action as an `InventoryEditUiRequest` to `setUiRequest`,
 * which routes it to a private handler. Handlers set `dialogType`, `bottomSheetType`,
 * `snackbarType` or `bubbleHintType` for the UI to show. Actions that could discard edits check
 * `isModify` first and show a reminder dialog instead. A confirming request such as `ChangeBroker`
 * or `ClosePage` then runs the real action.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBubbleHintType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditMethod
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditSnackbarType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InventoryEditViewModel internal constructor(
    private val param: InventoryEditParam,
    private val getOneOffDialogStatusUseCase: GetOneOffDialogStatusUseCase,
    private val updateOneOffDialogStatusUseCase: UpdateOneOffDialogStatusUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        InventoryEditUiState(
            pageTitle = param.pageTitle,
            pageSubtitle = param.pageSubtitle,
            brokerOptionRequestStatus = param.brokerOptionRequestStatus,
            brokerOptions = param.brokerOptions,
            brokerOption = param.brokerOption,
            isHaveCapitalReduction = param.isHaveCapitalReduction,
            isManualIncludeCash = param.isManualIncludeCash,
            editMethod = param.editMethod,
            enableMarginBalance = originEditItems.any {
                // The margin column is enabled if any original item has a non-null `marginBalance`
                // and a `per` other than 1. A null `currentInventoryItem` also passes the first
                // check, because a null `per` is never equal to `1f`.
                it.value.currentInventoryItem?.per != 1f && it.value.marginBalance != null
            },
            clearDheEventType = null,
            uiRequestForFetchStock = param.uiRequestForFetchStock,
        ),
    )

    /**
     * 損益功能提示泡泡只顯示一次，且需等到有庫存資料時才顯示。
     */
    private fun checkShowProfitOrLossFeatureBubbleHint() {
        viewModelScope.launch {
            // The bubble is never shown when the caller turned it off, and the stored status is
            // not read in that case.
            if (!param.isShowProfitOrLossFeatureBubbleHint) {
                return@launch
            }
            // If the status lookup fails, `getOrNull` gives null. That is not `HasDisplayed`, so a
            // failed lookup still lets the hint be shown.
            val status = getOneOffDialogStatusUseCase(
                GetOneOffDialogStatusUseCase.Request(OneOffDialogType.InventoryEditProfitOrLossFeatureBubbleHint)
            ).getOrNull()?.status
            // Once the hint is marked as displayed, it is skipped on every later visit.
            if (status == OneOffDialogStatus.HasDisplayed) {
                return@launch
            }
            // `first` suspends this coroutine until some state emission has a non-empty
            // `editItems`. The hint waits for inventory data and is cancelled with
            // `viewModelScope` if no data ever arrives.
            val firstInventories = _uiState
                .map { it.editItems }
                .first { it.isNotEmpty() }
            if (firstInventories.isNotEmpty()) {
                // The bubble is set in the state before the displayed status is stored. If the
                // store call fails, the hint may appear again next time.
                _uiState.update {
                    it.copy(bubbleHintType = InventoryEditBubbleHintType.ProfitOrLossFeature)
                }
                updateOneOffDialogStatusUseCase(
                    UpdateOneOffDialogStatusUseCase.Request(
                        OneOffDialogType.InventoryEditProfitOrLossFeatureBubbleHint,
                        OneOffDialogStatus.HasDisplayed,
                    )
                )
            }
        }
    }

    /**
     * This is the only public entry point. Each request type maps to one private handler, except
     * the fee snackbar, which is set inline.
     */
    fun setUiRequest(request: InventoryEditUiRequest) {
        when (request) {
            InventoryEditUiRequest.TryClosePage -> tryClosePage()
            is InventoryEditUiRequest.ClosePage -> closePage(request.isUploadSuccess)
            InventoryEditUiRequest.TryChangeBroker -> tryChangeBroker()
            InventoryEditUiRequest.ChangeBroker -> changeBroker()
            is InventoryEditUiRequest.SelectBroker -> selectBroker(request.brokerOption)
            is InventoryEditUiRequest.TryEditInventory -> {
                tryEditInventory(request.addType, request.redirectSearchStock)
            }
            is InventoryEditUiRequest.AddInventory -> addInventory(request.editItem, request.editType)
            is InventoryEditUiRequest.UpdateInventory -> updateInventory(request.editItem, request.editType)
            is InventoryEditUiRequest.UpdateInventoryColumn -> updateInventoryColumn(
                item = request.updateItem,
                updateColumn = request.updateColumn,
                addType = request.addType,
            )
            is InventoryEditUiRequest.RemoveInventory -> removeInventory(request.editItem)
            is InventoryEditUiRequest.RecoverRemovedInventory -> recoverRemovedInventory(
                request.deletedItemIndex,
                request.deletedItem,
            )
            InventoryEditUiRequest.SaveInventory -> saveInventory()
            InventoryEditUiRequest.TryStartImageRecognition -> tryStartImageRecognition()
            InventoryEditUiRequest.StartImageRecognition -> startImageRecognition()
            InventoryEditUiRequest.FinishImageRecognition -> finishImageRecognition()
            InventoryEditUiRequest.CloseDialog -> closeDialog()
            InventoryEditUiRequest.CloseBubbleHint -> closeBubbleHint()
            InventoryEditUiRequest.CheckAutoSyncPermission -> checkAutoSyncPermission()
            is InventoryEditUiRequest.ShowClosePositionsDialog -> showClosePositionsDialog(request.uiState)
            InventoryEditUiRequest.ViewOffsetStatement -> viewOffsetStatement()
            InventoryEditUiRequest.OpenFeeSettings -> openFeeSettings()
            // This only raises the snackbar flag. `DismissSnackbar` clears it through
            // `dismissSnackbar`.
            InventoryEditUiRequest.ShowFeeUpdatedSnackbar -> {
                _uiState.update {
                    it.copy(snackbarType = InventoryEditSnackbarType.FeeUpdated)
                }
            }
            InventoryEditUiRequest.DismissBottomSheetDialog -> dismissBottomSheetDialog()
            is InventoryEditUiRequest.ShowBottomSheetDialog -> showBottomSheetDialog(request.type)
            InventoryEditUiRequest.DismissSnackbar -> dismissSnackbar()
        }
    }

    /**
     * 嘗試關閉頁面。
     *
     * 檢查頁面的修改狀態，如果頁面已經被修改，則顯示對話框提醒使用者是否離開當前頁面。
     * 如果頁面未被修改，則直接執行 `closePage` 方法來關閉頁面。
     */
    private fun tryClosePage() {
        if (_uiState.value.isModify) {
            _uiState.update {
                it.copy(dialogType = InventoryEditDialogType.BackReminder)
            }
        } else {
            // With no unsaved changes, the page closes at once, and `isUploadSuccess` is reported
            // as false.
            closePage(false)
        }
    }

    /**
     * `closePageAction` runs in `viewModelScope`, so it is cancelled if the ViewModel is cleared
     * before it finishes.
     */
    private fun closePage(isUploadSuccess: Boolean) {
        viewModelScope.launch {
            closePageAction(isUploadSuccess)
        }
    }

    private fun tryChangeBroker() {
        viewModelScope.launch {
            // With unsaved changes, only the reminder dialog is shown. The picker opens later,
            // when the UI sends `ChangeBroker` after the user confirms.
            if (_uiState.value.isModify) {
                _uiState.update {
                    it.copy(dialogType = InventoryEditDialogType.ChangeBrokerReminder)
                }
            } else {
                changeBroker()
            }
        }
    }

    /**
     * This handles both the direct path and the confirmed reminder path.
     */
    private fun changeBroker() {
        viewModelScope.launch {
            _uiState.update {
                // The dialog is cleared first, so a confirmed `ChangeBrokerReminder` closes even
                // when no broker is selected and the method returns early.
                it.copy(dialogType = InventoryEditDialogType.None)
            }
            val brokerOption = _uiState.value.brokerOption ?: return@launch
            // The picker opens with the current broker preselected from the full option list.
            val type = InventoryEditBottomSheetType.SelectBroker(
                selectedBrokerOption = brokerOption,
                brokerOptions = _uiState.value.brokerOptions,
            )
            _uiState.update {
                it.copy(bottomSheetType = type)
            }
        }
    }

    private fun selectBroker(brokerOption: InventoryBrokerOption.Broker?) {
        // Picking the already-selected broker does nothing at all, and the sheet stays open. A
        // null option counts as a change when a broker is currently set.
        if (brokerOption != _uiState.value.brokerOption) {
            // Switching broker resets `isModify` to false, so the next close or broker change does
            // not ask for confirmation.
            _uiState.update { state ->
                state.copy(
                    brokerOption = brokerOption,
                    isModify = false,
                    bottomSheetType = InventoryEditBottomSheetType.None,
                )
            }
        }
    }

    private fun tryEditInventory(addType: InventoryEditAddType, redirectSearchStock: Boolean) {
        viewModelScope.launch {
            // Nothing opens without a selected broker, because every add sheet needs one.
            val brokerOption = _uiState.value.brokerOption ?: return@launch
            val editMethod = _uiState.value.editMethod
            // The selected option is copied into an `InventoryBroker` that holds only its ids and
            // name, for the add sheet.
            val broker = InventoryBroker(
                brokerId = brokerOption.brokerId,
                subBrokerId = brokerOption.subBrokerId,
                brokerName = brokerOption.brokerName
            )
            // When image recognition is available, the sheet that offers `addType` is opened and
            // `redirectSearchStock` is ignored. In all other cases the manual sheet is opened, it
            // receives `redirectSearchStock`, and `addType` is ignored.
            val type = if (editMethod == InventoryEditMethod.CanImageRecognition) {
                InventoryEditBottomSheetType.Add(addType = addType, broker = broker)
            } else {
                InventoryEditBottomSheetType.AddManually(
                    broker = broker,
                    redirectSearchStock = redirectSearchStock,
                )
            }
            _uiState.update { state ->
                state.copy(bottomSheetType = type)
            }
        }
    }

}
