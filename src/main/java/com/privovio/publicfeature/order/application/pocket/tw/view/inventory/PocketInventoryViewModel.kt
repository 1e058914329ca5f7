/*
 * Keeps the pocket inventory screen's UI state and one-off error events, and loads inventory only
 * once the pocket session turns Active. setUiRequest routes each request: a subscribe request
 * builds one coroutine pipeline from session state through realtime updates and the inventory use
 * case, and stores its job. Sort requests only write a new sort strategy into _state. The pipeline
 * reads that strategy back from _state, so the table is re-sorted without fetching again. Nothing
 * loads until a subscribe request with isSubscribe set to true arrives.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data.PocketInventoryEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data.PocketInventoryUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data.PocketInventoryUiState
import com.privovio.publicfeature.order.feature.inventory.data.InventoryItem
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortOption
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortStrategy
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.order.model.pocket.tw.PocketSessionState
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.inventory.GetPocketInventoryFlowUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal class PocketInventoryViewModel(
    private val monitorModel: PocketMonitorModel,
    private val getInventoryFlowUseCase: GetPocketInventoryFlowUseCase,
    private val getRealtimeUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase
) : ViewModel() {

    /**
     * Holds the working state, the summary, the sorted table and the sort strategy. The sort
     * strategy is both written by sort and read by the running pipeline.
     */
    private val _state = MutableStateFlow(PocketInventoryUiState())
    val state = _state.asStateFlow()

    private val _event = eventSharedFlow<PocketInventoryEvent>()
    val event = _event.asSharedFlow()

    /**
     * Handle of the running pipeline, so an unsubscribe request can stop all of its stages at
     * once.
     */
    private var monitorStatusJob: Job? = null

    fun setUiRequest(request: PocketInventoryUiRequest) {
        when (request) {
            is PocketInventoryUiRequest.SetSubscribeMonitorStatus -> {
                if (request.isSubscribe) {
                    subscribeMonitorStatus()
                } else {
                    // Cancelling leaves _state as it is, so the last loaded data stays on screen.
                    monitorStatusJob?.cancel()
                }
            }
            is PocketInventoryUiRequest.Sort -> {
                sort(option = request.sortOption)
            }
        }
    }

    /**
     * 訂閱 [PocketMonitorModel.sessionState] 取得釋單狀態，當狀態
     * 為活動狀態時，才進行訂閱庫存資料
     */
    private fun subscribeMonitorStatus() {
        // distinctUntilChanged plus filter pass a value only when the session newly becomes
        // Active. A later move away from Active emits nothing, so the running realtime stream is
        // not switched off by it.
        monitorStatusJob = monitorModel.getSessionState()
            .map { state -> state == PocketSessionState.Active }
            .distinctUntilChanged()
            .filter { isActive -> isActive }
            .flatMapLatest { getRealtimeUpdateFlow() }
            .onEach {
                // Runs before the inventory flatMapLatest, so Loading is shown before each reload,
                // the first load included.
                _state.update {
                    it.copy(inventoryDataWorkingState = WorkingState.Loading)
                }
            }
            .flatMapLatest { isSubscribe ->
                combine(
                    flow = getInventoryFlowUseCase(isSubscribe),
                    flow2 = getSortStrategyFlow()
                ) { inventory, sortStrategy ->
                    inventory.summary.toMainFieldData() to
                            inventory.items.toUiItems().sortedWith(sortStrategy.comparator)
                }
            }
            .catch { e ->
                _state.update {
                    // The catch sits before the last onEach, so it gets errors from every earlier
                    // stage. After it runs, the flow ends and no more updates arrive until a new
                    // subscribe request.
                    it.copy(inventoryDataWorkingState = WorkingState.Error(e))
                }
                _event.emit(PocketInventoryEvent.Error(e))
            }
            .onEach { (item, list) ->
                _state.update {
                    it.copy(
                        inventoryDataWorkingState = WorkingState.Finished,
                        mainFieldItem = item,
                        tableItems = list
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The first value is true and every realtime update after it becomes false. That value goes to
     * the inventory use case as its isSubscribe argument.
     */
    private fun getRealtimeUpdateFlow(): Flow<Boolean> {
        // onStart makes the first load begin at once, without waiting for a realtime update.
        // Update payloads are thrown away, and only their timing is used.
        return getRealtimeUpdateFlowUseCase.invoke()
            .map { false }
            .onStart { emit(true) }
    }

    private fun getSortStrategyFlow(): Flow<InventorySortStrategy> {
        // Without distinctUntilChanged, every Loading or data update to _state would re-emit the
        // strategy and re-sort the same list in combine.
        return _state
            .map { it.sortStrategy }
            .distinctUntilChanged()
    }

    private fun sort(option: InventorySortOption) {
        // The next strategy comes from the tapped option together with the current strategy.
        // Writing it to _state is what triggers the re-sort in the pipeline.
        val nextStrategy = option.getNextStrategy(sortStrategy = _state.value.sortStrategy)
        _state.update {
            it.copy(sortStrategy = nextStrategy)
        }
    }

    /**
     * Keeps only the total profit and total market value from the use case summary for the header.
     */
    private fun GetPocketInventoryFlowUseCase.Inventory.Summary.toMainFieldData(): PocketInventoryUiState.MainFieldItem {
        return PocketInventoryUiState.MainFieldItem(
            totalProfit = totalProfit,
            totalMarketValue = totalMarketValue
        )
    }

    /**
     * Copies each use case item field by field into the shared InventoryItem type that the sort
     * comparators work on.
     */
    private fun List<GetPocketInventoryFlowUseCase.Inventory.Item>.toUiItems(): List<InventoryItem> {
        return map { item ->
            InventoryItem(
                order = item.order,
                commodity = item.commodity,
                transactionType = item.transactionType,
                marketType = item.marketType,
                yesterdayVolume = item.yesterdayVolume,
                volume = item.volume,
                profit = item.profit,
                averagePrice = item.averagePrice,
                marketPrice = item.marketPrice,
                marketValue = item.marketValue,
                profitRate = item.profitRate,
                balance = item.balance,
                cost = item.cost,
                boughtToady = item.boughtToady,
                soldToady = item.soldToady,
                bidding = item.bidding,
                asking = item.asking,
                canOrder = item.canOrder,
                availableVolume = item.availableVolume
            )
        }
    }
}
