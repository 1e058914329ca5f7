/*
 * Drives a screen that turns a picked image into a list of stock items the user can tick and then
 * save into custom groups. Every UI request enters through setUiRequest, which routes it to a
 * private handler. Handlers change the single uiState flow for lasting screen content (recognized
 * stocks, select-all flag, working state, dialog, bottom sheet) and emit on uiEvent for one-off
 * actions such as opening the picker, closing the page, toasts and save completion. The expected
 * order is Initialize, then SelectImage, selection toggles or AddManualStock,
 * ConfirmAddToCustomGroup, and finally OnSaveToCustomGroupCompleted. Recognition results are
 * de-duplicated and stripped of emerging stocks on the compute dispatcher before they reach the
 * state.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.GetCustomGroupImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception.CustomGroupImageRecognitionExpiredException
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception.CustomGroupImageRecognitionFailureException
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception.CustomGroupImageRecognitionImageValidationException
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception.CustomGroupImageRecognitionReachUploadLimitException
import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManager
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionBottomSheetType
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionDialogType
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiEvent
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiRequest
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiState
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI 圖片辨識自選股 ViewModel
 *
 * 負責管理 AI 圖片辨識自選股功能的狀態與事件，包含：
 * - 圖片選擇與辨識呼叫
 * - 辨識結果的股票選取與管理
 * - 加入自選股群組的流程控制
 * - 對話框與底部選單的狀態管理
 *
 * @property manager 自選股管理器
 * @property getCustomGroupImageRecognitionResultUseCase 取得 AI 圖片辨識結果 UseCase
 * @property getAppCommoditiesUseCase 取得 App 商品資訊 UseCase
 * @property dispatcherProvider 調度器提供者
 */
class CustomGroupImageRecognitionViewModel(
    val manager: PublicFeatureCustomGroupManager,
    private val getCustomGroupImageRecognitionResultUseCase: GetCustomGroupImageRecognitionResultUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    /**
     * Single source of truth for what the screen renders; every handler changes it only through
     * update, which swaps in a new immutable copy.
     */
    private val _uiState = MutableStateFlow(CustomGroupImageRecognitionUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing is collecting is dropped
     * rather than kept, and emit suspends until current collectors take it.
     */
    private val _uiEvent = MutableSharedFlow<CustomGroupImageRecognitionUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * 設定 UI 請求並分派到對應的處理函數
     *
     * @param request UI 請求
     */
    fun setUiRequest(request: CustomGroupImageRecognitionUiRequest) {
        // Handlers that only change state run synchronously in the caller, while those that emit
        // events or call use cases launch in viewModelScope because emit and invoke suspend.
        when (request) {
            is CustomGroupImageRecognitionUiRequest.Initialize -> initialize(
                currentGroupId = request.currentGroupId,
                previousRecognizedStocks = request.previousRecognizedStocks,
                previousSelectedGroupIds = request.previousSelectedGroupIds
            )
            is CustomGroupImageRecognitionUiRequest.SelectImage -> selectImage(request.imageFile)
            is CustomGroupImageRecognitionUiRequest.ReSelectImage -> reSelectImage()
            is CustomGroupImageRecognitionUiRequest.OnImagePickerCancelled -> onImagePickerCancelled()
            is CustomGroupImageRecognitionUiRequest.ToggleStockSelection -> toggleStockSelection(request.stockId)
            is CustomGroupImageRecognitionUiRequest.ToggleSelectAll -> toggleSelectAll()
            is CustomGroupImageRecognitionUiRequest.ConfirmAddToCustomGroup -> confirmAddToCustomGroup()
            is CustomGroupImageRecognitionUiRequest.OnSaveToCustomGroupCompleted -> onSaveToCustomGroupCompleted(
                request.result,
                request.selectedGroupIds
            )

            is CustomGroupImageRecognitionUiRequest.OnBottomSheetDismissed -> onBottomSheetDismissed()
            is CustomGroupImageRecognitionUiRequest.AddManualStock -> addManualStock(
                stockId = request.stockId,
                stockName = request.stockName
            )

            is CustomGroupImageRecognitionUiRequest.DismissDialog -> dismissDialog()
            is CustomGroupImageRecognitionUiRequest.DismissBottomSheet -> dismissBottomSheet()
            is CustomGroupImageRecognitionUiRequest.ClosePage -> closePage()
        }
    }

    /**
     * 初始化頁面狀態
     *
     * 若有前次辨識結果與群組選擇，則恢復該狀態並自動開啟選群 BottomSheet；
     * 若無前次結果，則發送 LaunchImagePicker 事件以自動開啟圖片選取器。
     */
    private fun initialize(
        currentGroupId: String,
        previousRecognizedStocks: List<CustomGroupImageRecognitionStockItem>,
        previousSelectedGroupIds: List<String>
    ) {
        viewModelScope.launch {
            // The restore branch trusts the caller's isSelected flags; a stock list restored with
            // only some items selected gives isAllSelected false and preselects only those ids in
            // the bottom sheet.
            if (previousRecognizedStocks.isNotEmpty()) {
                // 有前次辨識結果：恢復狀態並自動開啟選群 BottomSheet
                val preSelectedStockIds = previousRecognizedStocks
                    .filter { it.isSelected }
                    .map { it.stockId }
                // Unlike confirmAddToCustomGroup, this sheet is opened with isEditMode true and
                // the earlier group choices, so it can show what was chosen before.
                _uiState.update {
                    it.copy(
                        currentGroupId = currentGroupId,
                        recognizedStocks = previousRecognizedStocks,
                        isAllSelected = previousRecognizedStocks.all { stock -> stock.isSelected },
                        imageRecognitionWorkingState = WorkingState.Loaded,
                        bottomSheetType = CustomGroupImageRecognitionBottomSheetType.SelectCustomGroup(
                            stockIds = preSelectedStockIds,
                            currentGroupId = currentGroupId,
                            isEditMode = true,
                            previousSelectedGroupIds = previousSelectedGroupIds
                        ),
                        previousSelectedGroupIds = previousSelectedGroupIds
                    )
                }
            } else {
                // 無前次結果：重置狀態並發送事件以開啟圖片選取器
                _uiState.update {
                    // Replaces the whole state instead of copying it, so any leftover dialog,
                    // bottom sheet, stocks or error state is cleared before the picker opens.
                    CustomGroupImageRecognitionUiState(currentGroupId = currentGroupId)
                }
                // Emitted after the reset, so the picker opens only once the screen already shows
                // an empty state.
                _uiEvent.emit(CustomGroupImageRecognitionUiEvent.LaunchImagePicker)
            }
        }
    }

    /**
     * 執行 AI 圖片辨識
     *
     * @param imageFile 使用者選取的圖片檔案
     */
    private fun selectImage(imageFile: File) {
        viewModelScope.launch {
            // 辨識進行中不再次呼叫 API，直接以 workingState 判斷。
            if (_uiState.value.imageRecognitionWorkingState == WorkingState.Loading) return@launch

            // Clearing the old list before the call means a failure leaves no earlier results on
            // screen, and onImagePickerCancelled will then close the page.
            _uiState.update {
                it.copy(
                    recognizedStocks = emptyList(),
                    imageRecognitionWorkingState = WorkingState.Loading
                )
            }

            // The use case returns a Result; success maps to stock items, and any thrown error
            // goes to handleRecognitionError.
            val result = getCustomGroupImageRecognitionResultUseCase.invoke(
                GetCustomGroupImageRecognitionResultUseCase.Request(
                    imageFile = imageFile
                )
            )

            result.onSuccess { response ->
                val stockItems = withContext(dispatcherProvider.compute()) {
                    // The first occurrence of each id wins, so for ids [2330, 2330, 1234] only two
                    // lookups and at most two items follow.
                    val stocks = response.stocks.distinctBy { it.stockId }
                    // 查到是新興股者不放進辨識結果。
                    val emergingStockIds = getEmergingStockIds(stocks.map { it.stockId })
                    // Continuing the example, if 1234 is an emerging stock only 2330 remains,
                    // added already selected.
                    stocks
                        .filterNot { it.stockId in emergingStockIds }
                        .map {
                            CustomGroupImageRecognitionStockItem(
                                stockId = it.stockId,
                                name = it.name,
                                isSelected = true
                            )
                        }
                }

                // An empty list, whether the response had no stocks or all were emerging, is shown
                // as a recognition failure while the working state stays Loaded, not Error.
                if (stockItems.isEmpty()) {
                    _uiState.update {
                        it.copy(
                            recognizedStocks = emptyList(),
                            imageRecognitionWorkingState = WorkingState.Loaded,
                            dialogType = CustomGroupImageRecognitionDialogType.RecognitionFailed
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            recognizedStocks = stockItems,
                            isAllSelected = true,
                            imageRecognitionWorkingState = WorkingState.Loaded
                        )
                    }
                    // The completion event fires only when at least one stock survived filtering.
                    _uiEvent.emit(CustomGroupImageRecognitionUiEvent.ImageRecognitionCompleted)
                }
            }.onFailure { handleRecognitionError(it) }
        }
    }

    /**
     * 透過 [GetAppCommoditiesUseCase] 查詢台股商品，回傳其中屬於新興股的商品代號。
     * 查詢失敗或無資料時回傳空集合。
     */
    private suspend fun getEmergingStockIds(stockIds: List<String>): Set<String> {
        // Skips the remote query when there is nothing to check.
        if (stockIds.isEmpty()) return emptySet()
        val useCase = getAppCommoditiesUseCase
        val request = GetAppCommoditiesUseCase.Request(
            commodityIds = stockIds,
            queryTypes = listOf(AppCommodityQueryType.TwStock)
        )
        // A failed query or a missing map gives an empty set, so nothing is filtered out and every
        // recognized stock is kept.
        return useCase.invoke(request)
            .getOrNull()
            ?.commodityMap
            ?.filterValues { it is EmergingStockCommodity }
            ?.keys
            ?: emptySet()
    }

    /**
     * 處理 AI 圖片辨識錯誤
     *
     * 根據錯誤類型轉換為對應的 UI 狀態，統一設定為 Error 並顯示對應對話框。
     *
     * @param error 例外物件
     */
    private fun handleRecognitionError(
        error: Throwable
    ) {
        // Validation and upload-limit errors each get their own dialog, failure and expired both
        // map to the recognition-failed dialog, and every other error, such as network ones, falls
        // back to the upload-failed dialog.
        val dialogType = when (error) {
            is CustomGroupImageRecognitionImageValidationException ->
                CustomGroupImageRecognitionDialogType.ImageValidationFailed

            is CustomGroupImageRecognitionReachUploadLimitException ->
                CustomGroupImageRecognitionDialogType.ReachUploadLimit

            is CustomGroupImageRecognitionFailureException,
            is CustomGroupImageRecognitionExpiredException ->
                CustomGroupImageRecognitionDialogType.RecognitionFailed

            else ->
                CustomGroupImageRecognitionDialogType.UploadFailed
        }

        // The Error state releases the Loading guard in selectImage, so another image can be
        // submitted right away.
        _uiState.update {
            it.copy(
                imageRecognitionWorkingState = WorkingState.Error(error),
                dialogType = dialogType,
            )
        }
    }

    /**
     * 重新選擇圖片
     *
     * 發送事件以開啟圖片選取器。
     */
    private fun reSelectImage() {
        // Only asks the UI to open the picker; the current results stay until a new image is
        // actually chosen.
        viewModelScope.launch {
            _uiEvent.emit(CustomGroupImageRecognitionUiEvent.LaunchImagePicker)
        }
    }

    /**
     * 圖片選取器關閉後的回呼
     *
     * - 尚無辨識結果 → 關閉頁面
     * - 已有辨識結果 → 維持現況
     */
    private fun onImagePickerCancelled() {
        // When the picker was opened right after Initialize, there are no stocks yet, so
        // cancelling leaves the page; after a successful recognition, cancelling keeps the current
        // list.
        viewModelScope.launch {
            // 只要目前尚無辨識結果即關閉頁面；已有辨識結果時維持現況不關閉。
            if (_uiState.value.recognizedStocks.isEmpty()) {
                _uiEvent.emit(CustomGroupImageRecognitionUiEvent.ClosePage)
            }
        }
    }

    /**
     * 切換單一股票的選取狀態
     *
     * 切換後重新計算全選狀態。
     *
     * @param stockId 股票代號
     */
    private fun toggleStockSelection(stockId: String) {
        // An id that is not in the list leaves the stocks unchanged but still recomputes the flag.
        _uiState.update { currentState ->
            val updatedStocks = currentState.recognizedStocks.map { stock ->
                if (stock.stockId == stockId) {
                    stock.copy(isSelected = !stock.isSelected)
                } else {
                    stock
                }
            }
            // all() is true on an empty list, so clearing toggles on no stocks sets isAllSelected
            // to true.
            currentState.copy(
                recognizedStocks = updatedStocks,
                isAllSelected = updatedStocks.all { it.isSelected }
            )
        }
    }

    /**
     * 切換全選/取消全選狀態
     *
     * 根據目前全選狀態反轉，將所有股票設為相同選取狀態。
     */
    private fun toggleSelectAll() {
        // The new value comes from the stored flag, not from the stocks: with two of three
        // selected the flag is false, so all three become selected.
        _uiState.update { currentState ->
            val newIsAllSelected = !currentState.isAllSelected
            val updatedStocks = currentState.recognizedStocks.map { stock ->
                stock.copy(isSelected = newIsAllSelected)
            }
            // On an empty list only the flag flips, since there are no stocks to change.
            currentState.copy(
                recognizedStocks = updatedStocks,
                isAllSelected = newIsAllSelected
            )
        }
    }

    /**
     * 確認加入自選股群組
     *
     * 若有選取的股票，則顯示選群 BottomSheet；
     * 若無選取的股票，則顯示提示訊息。
     */
    private fun confirmAddToCustomGroup() {
        viewModelScope.launch {
            // Both values are read once from the current state, so the sheet gets a snapshot of
            // the selection at confirm time.
            val currentGroupId = _uiState.value.currentGroupId
            val selectedStockIds = _uiState.value.recognizedStocks
                .filter { it.isSelected }
                .map { it.stockId }
            // With two stocks where only one is ticked, the sheet receives just that one id.
            if (selectedStockIds.isNotEmpty()) {
                // 有選取的股票：顯示選群 BottomSheet
                _uiState.update {
                    it.copy(
                        bottomSheetType = CustomGroupImageRecognitionBottomSheetType.SelectCustomGroup(
                            stockIds = selectedStockIds,
                            currentGroupId = currentGroupId
                        )
                    )
                }
            } else {
                // 無選取的股票：顯示提示訊息
                _uiEvent.emit(CustomGroupImageRecognitionUiEvent.ShowToast("請選擇要加入的自選股"))
            }
        }
    }

    /**
     * 儲存至自選股群組完成
     *
     * 關閉 BottomSheet 並發送完成事件。
     *
     * @param result 儲存結果
     * @param selectedGroupIds 使用者選取的群組 ID 列表
     */
    private fun onSaveToCustomGroupCompleted(
        result: SaveToCustomGroupResult,
        selectedGroupIds: List<String>
    ) {
        // The sheet is closed first, so the completion event is sent while no sheet is showing.
        viewModelScope.launch {
            _uiState.update {
                it.copy(bottomSheetType = CustomGroupImageRecognitionBottomSheetType.None)
            }
            // Uses the group id saved by Initialize, not one chosen in the sheet.
            val newCurrentGroupId = calculateTargetGroupId(
                _uiState.value.currentGroupId,
                selectedGroupIds
            )
            // The stocks are taken after the sheet closes but are otherwise unchanged, and they
            // are the same item type that Initialize accepts as previousRecognizedStocks.
            _uiEvent.emit(
                CustomGroupImageRecognitionUiEvent.SaveToCustomGroupCompleted(
                    targetGroupId = newCurrentGroupId,
                    result = result,
                    recognizedStocks = _uiState.value.recognizedStocks,
                    selectedGroupIds = selectedGroupIds
                )
            )
        }
    }

    /**
     * 計算儲存後應顯示的目標群組 ID
     *
     * 若目前群組未被選取，切換至第一個被選取的群組。
     * 若目前群組已被選取，維持原樣。
     *
     * @param currentGroupId 目前的群組 ID
     * @param selectedGroupIds 使用者選取的群組 ID 列表
     * @return 目標群組 ID
     */
    private fun calculateTargetGroupId(
        currentGroupId: String,
        selectedGroupIds: List<String>
    ): String {
        // With current group "A" and selections ["B", "C"] the result is "B"; with ["A", "B"] it
        // stays "A"; with no selections it stays "A".
        return if (currentGroupId in selectedGroupIds) {
            currentGroupId
        } else {
            selectedGroupIds.firstOrNull() ?: currentGroupId
        }
    }

    /**
     * 底部選單關閉回呼
     *
     * 僅重設 bottomSheetType 為 None，不重置其他狀態（如 recognizedStocks、
     * currentGroupId），確保 BottomSheet 關閉後辨識結果與使用者選擇仍保留。
     */
    private fun onBottomSheetDismissed() {
        // Has the same effect as dismissBottomSheet, so either request leaves the stocks and
        // selections in place.
        _uiState.update {
            it.copy(bottomSheetType = CustomGroupImageRecognitionBottomSheetType.None)
        }
    }

    /**
     * 手動搜尋股票加入選取列表
     *
     * 若股票已存在清單中則不重複新增，否則新增並將其選取狀態設為 true。
     * 新增後不計算是否為新興股票。
     */
    private fun addManualStock(
        stockId: String,
        stockName: String
    ) {
        // A duplicate ID leaves the state unchanged, and its name is not updated. New stocks are
        // added already selected, so isAllSelected is true when every earlier stock was selected.
        _uiState.update { currentState ->
            val isAlreadyInList = currentState.recognizedStocks.any { it.stockId == stockId }
            // Returning the same state object lets update skip emitting, so collectors see no
            // change.
            if (isAlreadyInList) {
                currentState
            } else {
                currentState.copy(
                    recognizedStocks = currentState.recognizedStocks + CustomGroupImageRecognitionStockItem(
                        stockId = stockId,
                        name = stockName,
                        isSelected = true
                    ),
                    isAllSelected = currentState.recognizedStocks.all { it.isSelected }
                )
            }
        }
    }

    /**
     * 關閉對話框
     */
    private fun dismissDialog() {
        // Only the dialog is cleared; the working state, including any Error, stays as it was.
        _uiState.update {
            it.copy(dialogType = CustomGroupImageRecognitionDialogType.None)
        }
    }

    /**
     * 關閉底部選單
     */
    private fun dismissBottomSheet() {
        // Only the sheet type is reset, so reopening it needs another ConfirmAddToCustomGroup.
        _uiState.update {
            it.copy(bottomSheetType = CustomGroupImageRecognitionBottomSheetType.None)
        }
    }

    /**
     * 發送關閉頁面事件
     */
    private fun closePage() {
        // Launched because emit suspends; the page closes whether or not results exist, unlike
        // onImagePickerCancelled.
        viewModelScope.launch {
            _uiEvent.emit(CustomGroupImageRecognitionUiEvent.ClosePage)
        }
    }
}
