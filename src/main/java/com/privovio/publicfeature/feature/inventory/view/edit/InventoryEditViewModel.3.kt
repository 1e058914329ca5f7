/*
 * Turns broker selections arriving on a shared flow into edit-screen state. For each broker, the
 * items subscription sets a loading state, builds the edit items on the compute dispatcher, and
 * then publishes them with a loaded state. A separate subscription derives the edit method from
 * the same broker stream. Stock names come from one batched commodity query, and each price is
 * derived from total cost and share count. Errors are written to the state flow, the one-shot
 * event flow, or both.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.data.toUiInventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class InventoryEditViewModel(
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    private val _uiState = MutableStateFlow(InventoryEditUiState())
    /**
     * With no replay, late collectors miss past events; the single extra buffer slot lets one emit
     * complete without suspending while no collector is ready.
     */
    private val _uiEvent = MutableSharedFlow<InventoryEditUiEvent>(
        replay = 0,
        extraBufferCapacity = 1
    )

    private fun subscribeEditItems(brokerOptionSharedFlow: SharedFlow<InventoryBrokerOption.Broker>) {
        brokerOptionSharedFlow
            .onEach { _uiState.update { state -> state.copy(workingState = WorkingState.Loading) } }
            .flatMapLatest { broker -> inventoryEditItemsFlow(broker) }
            .flowOn(dispatcherProvider.compute())
            .catch { throwable ->
                _uiState.update { state -> state.copy(workingState = WorkingState.Error(throwable = throwable)) }
                _uiEvent.emit(InventoryEditUiEvent.Error(throwable = throwable))
            }
            .onEach { editItems ->
                _uiState.update { state ->
                    state.copy(editItems = editItems, workingState = WorkingState.Loaded)
                }
            }
            .launchIn(scope = viewModelScope)
    }

    private suspend fun toStockNameMap(
        stockIds: List<String>
    ): Map<String, String> {
        // Blank IDs are dropped and duplicates are collapsed, so the query asks once per stock;
        // for example, ["2330", "", "2330"] becomes ["2330"].
        val normalizedStockIds = stockIds
            .filter { stockId -> stockId.isNotBlank() }
            .distinct()
        // Nothing to look up, so the commodity query is skipped entirely.
        if (normalizedStockIds.isEmpty()) {
            return emptyMap()
        }

        // A failed query gives null from getOrNull and then an empty map, so the error is
        // swallowed and every item falls back to its stock ID as its name.
        val commodityMap = getAppCommoditiesUseCase(
            request = GetAppCommoditiesUseCase.Request(
                commodityIds = normalizedStockIds,
                commodityTypes = listOf(AppCommodityQueryType.TwStock)
            )
        ).getOrNull()
            ?.commodityMap
            .orEmpty()
        return normalizedStockIds
            .mapNotNull { stockId ->
                val stockName = commodityMap[stockId]?.commodityName?.takeIf { name -> name.isNotBlank() }
                stockName?.let { resolvedName -> stockId to resolvedName }
            }
            .toMap()
    }

    private suspend fun BrokerInventory.toUiInventoryEditItems(): List<InventoryEditItem> {
        // The names are resolved once for the whole broker before flattening, instead of once per
        // holding.
        val stockNameMap = toStockNameMap(stockIds = inventories.map { inventory -> inventory.stockId })
        return inventories.flatMap { inventory ->
            val stockId = inventory.stockId
            inventory.holdings.map { holding ->
                val share = holding.share
                val totalCost = holding.totalCost.takeIf { cost -> !cost.isNaN() }
                // Price is the average cost per share; for example, a total cost of 15000.0 over
                // 1000 shares gives 15.0. Zero shares or a NaN cost yields null instead of an
                // infinite or meaningless value.
                val price = if (share > 0L && totalCost != null) totalCost / share else null
                // Each item starts unedited, with its initial price, share and total cost equal to
                // the loaded values.
                InventoryEditItem(
                    stockId = stockId,
                    stockName = stockNameMap[stockId] ?: stockId,
                    holdingsType = holding.tradeType.toUiInventoryHoldingType(),
                    price = price,
                    initialPrice = price,
                    share = share,
                    initialShare = share,
                    totalCost = totalCost,
                    initialTotalCost = totalCost,
                    cashDividend = holding.cashDividend,
                    shareDividend = holding.shareDividend,
                    isEdited = false,
                    firstBuyDate = holding.firstBuyDate,
                    isFirstInventory = false
                )
            }
        }
    }

    private fun subscribeEditMethod(brokerOptionSharedFlow: SharedFlow<InventoryBrokerOption.Broker>) {
        // A failure here only emits an error event; the state keeps its previous method and
        // working state.
        brokerOptionSharedFlow.map { broker -> toEditMethod(broker) }
            .flowOn(dispatcherProvider.compute())
            .catch { throwable ->
                _uiEvent.emit(InventoryEditUiEvent.Error(throwable = throwable))
            }
            .onEach { editMethod ->
                _uiState.update { state -> state.copy(method = editMethod) }
            }
            .launchIn(viewModelScope)
    }

}
