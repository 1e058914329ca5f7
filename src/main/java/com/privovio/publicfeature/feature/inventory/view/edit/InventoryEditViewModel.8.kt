/*
 * Drives the inventory edit screen by holding its whole screen state in one state flow and sending
 * one-off navigation and sync requests through a shared flow. Private handlers change the state by
 * copying it with a new dialog, bottom sheet, hint or snackbar value. Work that needs use cases or
 * emits events runs in viewModelScope coroutines. After a save, the campaign check picks at most
 * one follow-up: the campaign dialog, the close-positions dialog, or closing the page. The
 * fee-settings hint suspends until the general menu and the bottom sheet are both closed, then
 * records that it was shown so it is not shown again.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryResponse
import com.privovio.publicfeature.domain.usecase.stock.healthcheck.GetStockHealthCheckActivityDialogUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryStockHealthCheckActivityDialogContent
import com.privovio.publicfeature.feature.inventory.view.data.getOptionText
import com.privovio.publicfeature.feature.inventory.view.edit.data.GeneralMenuOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBubbleHintType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditSnackbarType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsBrokerInfo
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InventoryEditViewModel : ViewModel() {

    private val param: InventoryEditParam

    private val getOneOffDialogStatusUseCase: GetOneOffDialogStatusUseCase

    private val updateOneOffDialogStatusUseCase: UpdateOneOffDialogStatusUseCase

    private val getStockHealthCheckActivityDialogUseCase: GetStockHealthCheckActivityDialogUseCase

    /**
     * Single source of screen state; every change goes through update with copy, so each handler
     * replaces only its own field and keeps the others.
     */
    private val _uiState: MutableStateFlow<InventoryEditUiState>

    /**
     * Carries one-off requests such as redirects and inventory sync; emit is suspending, so every
     * sender runs inside a coroutine.
     */
    private val _uiEvent: MutableSharedFlow<InventoryEditUiEvent>

    /**
     * 檢查是否有股市常客活動
     *
     * @param updateStockInventories 此次若有上傳資料，圖卡事件回傳列表
     */
    private fun checkStockHealthCheckCampaign(updateStockInventories: List<UpdateStockInventoryResponse>) {
        viewModelScope.launch {
            // getOrNull turns a failed lookup into null, so a failure is handled the same as
            // having no campaign.
            val stockHealthCheckActivityDialog = getStockHealthCheckActivityDialogUseCase()
                .getOrNull()
            // Close-positions content is built only for a non-empty list; an empty list gives
            // null, which also rules out the close-positions branch below.
            val uiState: InventoryClosePositionsUiState? =
                if (updateStockInventories.isNotEmpty()) {
                    toInventoryClosePositionsUiState(updateStockInventories = updateStockInventories)
                } else {
                    null
                }
            when {
                // 股市常客活動彈窗
                stockHealthCheckActivityDialog != null -> {
                    // The campaign dialog wins over everything else and carries the
                    // close-positions state, possibly null, inside it.
                    val content = InventoryStockHealthCheckActivityDialogContent(
                        title = stockHealthCheckActivityDialog.title,
                        description = stockHealthCheckActivityDialog.content,
                        image = stockHealthCheckActivityDialog.image,
                        button = stockHealthCheckActivityDialog.confirmButtonText
                    )
                    _uiState.update { old ->
                        old.copy(
                            dialog = InventoryEditDialogType.StockHealthCheckActivity(
                                content = content,
                                closePositionsUiState = uiState
                            )
                        )
                    }
                }
                // 需要顯示平倉提示
                param.isShowClosePositionsDialog && uiState != null -> {
                    // Reached only when there is no campaign dialog, the param flag is set and the
                    // list was non-empty. For example, two updated stocks with no campaign and the
                    // flag on give ClosePositions.
                    _uiState.update { old ->
                        old.copy(
                            dialog = InventoryEditDialogType.ClosePositions(uiState)
                        )
                    }
                }
                // 進入下一個流程
                else -> {
                    // Covers no campaign together with either an empty list or the flag off. For
                    // example, an empty list with no campaign closes the page at once.
                    closePage(true)
                }
            }
        }
    }

    //region 自動連動庫存

    /**
     * 檢查取得自動連動庫存的資格
     */
    private fun checkAutoSyncPermission() {
        viewModelScope.launch {
            // With no broker selected the coroutine ends and no sync event is sent.
            val option = _uiState.value.brokerOption
                ?: return@launch
            // The broker option's id, sub-id and name are copied into the broker passed with the
            // sync event.
            val broker = InventoryBroker(
                id = option.brokerId,
                subId = option.subBrokerId,
                text = option.brokerName
            )
            _uiEvent.emit(InventoryEditUiEvent.SyncInventory(broker))
        }
    }

    //endregion

    /**
     * 顯示平倉彈窗
     *
     * @param uiState 內容
     */
    private fun showClosePositionsDialog(uiState: InventoryClosePositionsUiState) {
        _uiState.update { old ->
            old.copy(
                dialog = InventoryEditDialogType.ClosePositions(uiState)
            )
        }
    }

    /**
     * 關閉彈窗並前往平倉對帳單
     */
    private fun viewOffsetStatement() {
        viewModelScope.launch {
            // The dialog is cleared before the redirect event is emitted, and the page is closed
            // only after the emit returns.
            closeDialog()
            _uiEvent.emit(InventoryEditUiEvent.RedirectOffsetStatement)
            closePage(true)
        }
    }

    /**
     * 檢查是否要顯示手續費說明
     */
    private fun checkShowFeeSettingsBubbleHint() {
        // When fee settings are disabled, the hint is never checked or shown.
        if (param.isFeeSettingsEnabled.not()) {
            return
        }
        viewModelScope.launch {
            val hint = OneOffDialogType.InventoryEditFeeSettingsBubbleHint
            // If the status lookup fails, the status is null, isDone is false, and the hint may be
            // shown.
            val status =
                getOneOffDialogStatusUseCase(GetOneOffDialogStatusUseCase.Request(hint)).getOrNull()
                    ?.status
            val isDone = status == OneOffDialogStatus.HasDisplayed
            if (isDone) {
                return@launch
            }

            // 等待漢堡選單關閉
            _uiState.first { it.generalMenuOption == GeneralMenuOption.None }

            // 等待排序清單關閉
            _uiState.first { it.bottomSheetDialog == InventoryEditBottomSheetType.None }

            // Reached only after the two first calls above have each returned. They run in order:
            // first the menu state must reach None, then the bottom sheet state must reach None.
            // The hint is set only then, and HasDisplayed is saved after it is set.
            _uiState.update { old ->
                old.copy(
                    hint = InventoryEditBubbleHintType.FeeSettingsFeature
                )
            }

            // 更新資訊
            updateOneOffDialogStatusUseCase(
                UpdateOneOffDialogStatusUseCase.Request(
                    oneTimeDialogType = hint,
                    status = OneOffDialogStatus.HasDisplayed
                )
            )
        }
    }

    /**
     * 開啟手續費設定
     */
    private fun openFeeSettings() {
        if (param.isFeeSettingsEnabled.not()) {
            return
        }
        // Each let stops the chain on null, so with no broker option the state stays the same. The
        // name comes from getOptionText rather than from brokerName.
        _uiState.value.brokerOption
            ?.let {
                FeeSettingsBrokerInfo(
                    brokerId = it.brokerId,
                    brokerName = it.getOptionText()
                )
            }
            ?.let {
                InventoryEditBottomSheetType.FeeSettings(broker = it)
            }
            ?.let {
                _uiState.update { old ->
                    old.copy(
                        bottomSheetDialog = it
                    )
                }
            }
    }

    /**
     * 關閉彈出式視窗
     */
    private fun dismissBottomSheetDialog() {
        // Clearing only the bottom sheet field also lets a pending fee hint continue, since that
        // hint waits for the sheet to be None.
        val value = InventoryEditBottomSheetType.None
        _uiState.update { old ->
            old.copy(
                bottomSheetDialog = value
            )
        }
    }

    /**
     * 顯示彈出式視窗
     */
    private fun showBottomSheetDialog(bottomSheetType: InventoryEditBottomSheetType) {
        // Replaces whatever sheet is showing; passing None works the same as dismissing.
        _uiState.update { old ->
            old.copy(
                bottomSheetDialog = bottomSheetType
            )
        }
    }

    /**
     * 關閉提示
     */
    private fun dismissSnackbar() {
        // Only the snackbar field is reset; any open dialog, bottom sheet or hint stays.
        val value = InventoryEditSnackbarType.None
        _uiState.update { old ->
            old.copy(
                snackbar = value
            )
        }
    }
}
