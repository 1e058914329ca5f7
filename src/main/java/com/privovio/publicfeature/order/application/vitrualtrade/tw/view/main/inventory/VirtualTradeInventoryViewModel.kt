/*
 * All screen data lives in one MutableStateFlow, and errors are also sent once through an event
 * flow. init links realtime updates to refresh, and nothing in init loads the inventory directly.
 * The first load therefore comes from the first realtime emission or from an explicit refresh
 * call. refresh builds one pipeline that reads the sort strategy back from the same state flow.
 * Because of this, sort only writes the strategy, and the running pipeline applies it.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory.data.VirtualTradeInventoryEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory.data.VirtualTradeInventoryUiState
import com.privovio.publicfeature.order.feature.inventory.data.InventoryItem
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortOption
import com.privovio.publicfeature.order.model.DataLoadEvent
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import com.privovio.publicfeature.order.usecase.virtualtrade.tw.inventory.GetVirtualTradeInventoryFlowUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * 虛擬交易庫存頁 ViewModel：載入虛擬帳戶庫存，依排序方式排列，並在虛擬下單更新時重新載入。
 */
internal class VirtualTradeInventoryViewModel(
    private val getVirtualTradeInventoryFlowUseCase: GetVirtualTradeInventoryFlowUseCase,
    private val getRealtimeUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(VirtualTradeInventoryUiState())
    val state = _state.asStateFlow()

    private val _event = eventSharedFlow<VirtualTradeInventoryEvent>()
    val event = _event.asSharedFlow()

    /**
     * This holds the pipeline currently running, so the next refresh can cancel it before starting
     * another.
     */
    private var inventoryJob: Job? = null

    init {
        // Every realtime emission restarts the whole inventory pipeline through refresh.
        getRealtimeUpdateFlowUseCase.invoke()
            .onEach { refresh() }
            .launchIn(viewModelScope)
    }

    /**
     * 重新載入庫存；載入中時取代前一次的載入。
     */
    fun refresh() {
        inventoryJob?.cancel()
        // The state is set to Loading before the new pipeline starts, so the screen shows loading
        // until the first combined result arrives.
        _state.update { it.copy(refreshState = DataLoadEvent.Loading) }
        // combine waits until both flows have emitted. The state flow supplies its current
        // strategy at once, so the first result appears when the inventory flow first emits.
        inventoryJob = combine(
            getVirtualTradeInventoryFlowUseCase(),
            _state.map { it.sortStrategy }.distinctUntilChanged()
        ) { inventory, sortStrategy ->
            VirtualTradeInventoryUiState.MainFieldItem(
                totalProfit = inventory.summary.totalProfit,
                totalRoi = inventory.summary.totalRoi,
                totalMarketValue = inventory.summary.totalMarketValue
            ) to inventory.items.map { it.toUiItem() }.sortedWith(sortStrategy.comparator)
        }
            .onEach { (mainFieldItem, items) ->
                _state.update {
                    // This write re-emits _state, but the sortStrategy map with
                    // distinctUntilChanged drops it. Storing results therefore never triggers
                    // combine again.
                    it.copy(
                        refreshState = DataLoadEvent.Loaded,
                        mainFieldItem = mainFieldItem,
                        tableItems = items
                    )
                }
            }
            .catch { e ->
                _state.update { it.copy(refreshState = DataLoadEvent.Error(e)) }
                // After catch the flow completes, so further inventory changes are ignored until
                // the next refresh.
                _event.emit(VirtualTradeInventoryEvent.Error(e))
            }
            .launchIn(viewModelScope)
    }

    /**
     * While a pipeline is running, combine re-sorts the last inventory it received using the new
     * comparator. If no pipeline is running, the strategy is only stored and takes effect on the
     * next refresh.
     */
    fun sort(option: InventorySortOption) {
        _state.update {
            it.copy(sortStrategy = option.getNextStrategy(sortStrategy = it.sortStrategy))
        }
    }

    /**
     * Each field is copied by its name as it stands, to turn a use case item into the shared
     * InventoryItem.
     */
    private fun GetVirtualTradeInventoryFlowUseCase.Inventory.Item.toUiItem(): InventoryItem {
        return InventoryItem(
            order = order,
            commodity = commodity,
            transactionType = transactionType,
            marketType = marketType,
            yesterdayVolume = yesterdayVolume,
            volume = volume,
            profit = profit,
            averagePrice = averagePrice,
            marketPrice = marketPrice,
            marketValue = marketValue,
            profitRate = profitRate,
            balance = balance,
            cost = cost,
            boughtToady = boughtToady,
            soldToady = soldToady,
            bidding = bidding,
            asking = asking,
            canOrder = canOrder,
            availableVolume = availableVolume
        )
    }
}
