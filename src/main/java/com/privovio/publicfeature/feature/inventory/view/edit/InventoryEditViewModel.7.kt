/*
 * Holds the inventory edit screen's state in a StateFlow and sends one-off events through a
 * SharedFlow with no replay. Image recognition runs in steps: tryStartImageRecognition either
 * shows an unsaved-changes reminder or opens the add-by-image bottom sheet. startImageRecognition
 * uploads the inventories first, emits an upload-success or error event, and then reopens that
 * sheet. finishImageRecognition marks recognition as finished before closing the page. Other
 * helpers turn stock update responses into close-position figures: a return percentage, the
 * dominant offset trade type, and ranked amount ratios capped at five entries.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryResponse
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBubbleHintType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsTransactionAmountRatioItem
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider is used only to move the close-position calculation onto its compute
 * dispatcher.
 */
internal class InventoryEditViewModel(
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    /**
     * Every method reads this state or changes it with update{}, which retries its copy lambda
     * until the swap succeeds. Concurrent launches therefore do not lose each other's field
     * changes.
     */
    private val _uiState = MutableStateFlow(InventoryEditUiState())

    /**
     * With no replay, a collector that subscribes late does not get earlier events, so a new
     * collector does not receive an event again.
     */
    private val _uiEvent = MutableSharedFlow<InventoryEditUiEvent>(replay = 0)

    /**
     * 批次轉換 [UpdateStockInventoryResponse] 成為 [InventoryClosePositionsUiState]
     */
    private suspend fun toInventoryClosePositionsUiState(
        stockResponses: List<UpdateStockInventoryResponse>
    ): InventoryClosePositionsUiState {
        // Runs the calculation on the compute dispatcher and then resumes the caller with the
        // result, so the calling thread is not blocked by a large batch.
        return withContext(dispatcherProvider.compute()) {
            calculateInventoryClosePositionsUiState(stockResponses)
        }
    }

    /**
     * 計算投報率
     */
    private fun calculateRoi(totalProfit: Double, totalCost: Double): Double? {
        // For example, a profit of 50 and a cost of 200 give 25.0. A zero cost returns null rather
        // than dividing by zero.
        return when (totalCost) {
            0.0 -> {
                // 成本為 0 則不顯示報酬率
                null
            }

            else -> {
                // 總利潤除以總成本, 再將結果乘以 100
                (totalProfit / totalCost) * 100
            }
        }
    }

    /**
     * 取得平倉類型
     */
    private fun getInventoryOffsetTradeType(tradeTypeCounts: Map<InventoryOffsetTradeType, Int>): InventoryOffsetTradeType {
        // maxByOrNull keeps only the first of several equal counts, so ties are detected
        // separately below.
        val maxEntry = tradeTypeCounts.entries.maxByOrNull { it.value }
        val maxEntryList =
            tradeTypeCounts.filter { (_, count) -> maxEntry != null && count == maxEntry.value }
        // For example, {A=3, B=3, C=1} gives None because of the tie, {A=3, B=1} gives A, and an
        // empty map gives None.
        val tradeType = when {
            maxEntryList.size > 1 -> InventoryOffsetTradeType.None
            maxEntry != null -> maxEntry.key
            else -> InventoryOffsetTradeType.None
        }
        return tradeType
    }

    /**
     * 轉換下單金額佔比
     */
    private suspend fun toUiTransactionAmountRatioItems(
        stockResponses: List<UpdateStockInventoryResponse>,
        totalSellPrice: Double
    ): List<InventoryClosePositionsTransactionAmountRatioItem> {
        // Returning early avoids dividing by zero, which would give Infinity or NaN ratios.
        if (totalSellPrice == 0.0) return emptyList()
        val stockIds = stockResponses.map { it.stockId }
        val stockNameMap  = toStockNameMap(stockIds)
        val transactionAmountRatioList =
            stockResponses
                .map { response ->
                    val ratio = (response.tradeTotalCost / totalSellPrice) * 100
                    // A stock with no entry in the name map is shown by its id.
                    val stockName = stockNameMap[response.stockId] ?: response.stockId
                    stockName to ratio
                }
                .sortedByDescending { it.second }
                .foldIndexed(mutableListOf<InventoryClosePositionsTransactionAmountRatioItem>() to InventoryClosePositionsTransactionAmountRatioItem(
                    stockName = "其他", transactionAmountRatio = 0.0
                ),) { index, (uiList, otherVolume), (stockName, ratio) ->
                    val newOtherVolume = if (index < 5) {
                        uiList.add(InventoryClosePositionsTransactionAmountRatioItem(stockName, ratio))
                        otherVolume
                    } else {
                        // 將原本 top 5 的資料從 uiList 移除
                        val top5 = uiList.last()
                        val newOther = otherVolume.copy(
                            transactionAmountRatio = ratio + top5.transactionAmountRatio
                        )
                        uiList.remove(top5)
                        // 重新將 top 5 和「其他」一起加到 ui 結果 list
                        uiList.add(newOther)
                        newOther
                    }
                    // The accumulator's second value only carries the "其他" entry forward; only the
                    // list is returned.
                    uiList to newOtherVolume
                }.first

        return transactionAmountRatioList
    }

    /**
     * 嘗試啟動看圖選股
     */
    private fun tryStartImageRecognition() {
        viewModelScope.launch {
            // With unsaved changes, the reminder dialog is shown and the bottom sheet stays
            // closed.
            if (_uiState.value.isModify) {
                // 提示修改庫存完再進到看圖選股
                _uiState.update { state ->
                    state.copy(dialogType = InventoryEditDialogType.ImageRecognitionReminder)
                }
            } else {
                // 進入看圖選股
                val brokerOption = _uiState.value.brokerOption ?: return@launch
                // With no broker selected, the launch returns without changing state.
                val broker = InventoryBroker(
                    brokerId = brokerOption.brokerId,
                    subBrokerId = brokerOption.subBrokerId,
                    brokerName = brokerOption.brokerName
                )
                val bottomSheetType = InventoryEditBottomSheetType.Add(
                    type = InventoryEditAddType.ByImage,
                    broker = broker
                )
                _uiState.update { state ->
                    state.copy(bottomSheetType = bottomSheetType)
                }
            }
        }
    }

    /**
     * 上傳庫存並進入看圖選股
     */
    private fun startImageRecognition() {
        viewModelScope.launch {
            updateAndUploadInventories()
                .onSuccess { response ->
                    _uiState.update { state -> state.copy(isImageRecognitionFinished = false, dialogType = InventoryEditDialogType.None) }
                    // These reads happen after the dialog is cleared. A missing broker then ends
                    // the launch without an event and without reopening the sheet.
                    val addType = _uiState.value.addType
                    val brokerOption = _uiState.value.brokerOption ?: return@launch
                    val event = InventoryEditUiEvent.UploadSuccess(
                        brokerId = brokerOption.brokerId,
                        addType = addType,
                        isUploadStocks = response.responseList.isNotEmpty()
                    )
                    // With no replay and no buffer, emit waits until every current collector takes
                    // the event. It drops the event if nothing is collecting, and the sheet update
                    // below waits for it.
                    _uiEvent.emit(event)
                    // 重新進入看圖選股
                    val broker = InventoryBroker(
                        brokerId = brokerOption.brokerId,
                        subBrokerId = brokerOption.subBrokerId,
                        brokerName = brokerOption.brokerName
                    )
                    val bottomSheetType = InventoryEditBottomSheetType.Add(
                        type = InventoryEditAddType.ByImage,
                        broker = broker
                    )
                    _uiState.update { state ->
                        state.copy(bottomSheetType = bottomSheetType)
                    }
                }
                .onFailure { throwable ->
                    InventoryEditUiEvent.Error(throwable = throwable)
                        .run {
                            // On failure only the error event is sent. The dialog and other state
                            // are left unchanged.
                            _uiEvent.emit(this)
                        }
                }
        }
    }

    /**
     * 完成看圖選股
     *
     * 標記完成並關閉頁面
     */
    private fun finishImageRecognition() {
        viewModelScope.launch {
            // The state is updated first, so it already marks recognition as finished with the
            // ByImage add type when closePage runs.
            _uiState.update { state ->
                state.copy(isImageRecognitionFinished = true, addType = InventoryEditAddType.ByImage)
            }
            closePage(true)
        }
    }

    /**
     * 關閉彈窗
     */
    private fun closeDialog() {
        _uiState.update { state ->
            state.copy(dialogType = InventoryEditDialogType.None)
        }
    }

    /**
     * 關閉氣泡提示
     */
    private fun closeBubbleHint() {
        _uiState.update { state ->
            state.copy(bubbleHintType = InventoryEditBubbleHintType.None)
        }
    }
}
