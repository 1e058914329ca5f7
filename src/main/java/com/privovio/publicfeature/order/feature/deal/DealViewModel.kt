/*
 * Holds the state of a deal list screen. Fetched deal items are kept unsorted in one flow and are
 * sorted into the UI state whenever the items or the sort strategy change. Fetches all go through
 * getDealList. It runs on explicit refresh requests, on each realtime update emission, and, for
 * the Pocket brokerage, each time the session becomes Active. Each new fetch cancels the previous
 * one, so only the latest request writes the loading, loaded or error state.
 */
package com.privovio.publicfeature.order.feature.deal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.feature.deal.data.DealUiRequest
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCase
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.order.model.pocket.tw.PocketSessionState
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DealViewModel(
    private val brokerage: Brokerage,
    private val getDealItemUseCase: GetDealItemUseCase,
    private val getRealtimeUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase,
    private val pocketMonitorModel: PocketMonitorModel,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    private val _uiState = MutableStateFlow(DealViewState())
    private val uiState = _uiState.asStateFlow()
    /**
     * Unsorted items as fetched. They are kept apart from the UI state so that a sort change can
     * re-sort them without fetching again.
     */
    private val _originalDealItemsFlow = MutableStateFlow<List<DealItem>>(emptyList())

    /**
     * Holds the running fetch so the next call to getDealList can cancel it.
     */
    private var getDealListJob: Job? = null

    fun getUiState(): StateFlow<DealViewState> {
        return uiState
    }

    init {
        viewModelScope.launch {
            // Only strategy changes pass distinctUntilChanged, so the items update below, which
            // emits a new uiState with the same strategy, does not retrigger this pipeline.
            uiState
                .map {
                    it.sortStrategy
                }
                .distinctUntilChanged()
                .combine(
                    _originalDealItemsFlow.asStateFlow()
                ) { strategy, originalDealItems ->
                    originalDealItems.asSequence().sortedWith(strategy.comparator).toList()
                }
                .flowOn(dispatcherProvider.compute())
                .onEach { sortedItems ->
                    _uiState.update {
                        it.copy(items = sortedItems)
                    }
                }
                .collect()
        }
        viewModelScope.launch {
            getRealtimeUpdateFlowUseCase()
                .onEach {
                    getDealList()
                }
                .collect()
        }
        observePocketMonitorStatus()
    }

    fun setUiRequest(request: DealUiRequest) {
        when (request) {
            is DealUiRequest.RefreshDealList -> getDealList()
            is DealUiRequest.UpdateSort -> {
                val currentStrategy = uiState.value.sortStrategy
                // The next strategy depends on the current one, so repeated requests with the same
                // option can give different strategies. The pipeline in init then re-sorts the
                // stored items without a new fetch.
                val nextSort = request.option.getNextStrategy(currentStrategy)
                _uiState.update { it.copy(sortStrategy = nextSort) }
            }
        }
    }

    private fun getDealList() {
        // Cancelling first stops a slower earlier fetch from overwriting the state or items set by
        // a newer one.
        getDealListJob?.cancel()
        getDealListJob = viewModelScope.launch {
            // When Pocket is logged out, the fetch is skipped and the previous working state and
            // items stay as they were.
            if (brokerage == Brokerage.Pocket && !pocketMonitorModel.isLoggedIn()) {
                return@launch
            }
            _uiState.update {
                it.copy(
                    getDealListWorkingState = WorkingState.Loading
                )
            }
            getDealItemUseCase()
                .onSuccess { items ->
                    _originalDealItemsFlow.value = items
                    _uiState.update {
                        it.copy(
                            getDealListWorkingState = WorkingState.Loaded
                        )
                    }
                }.onFailure { error ->
                    _uiState.update {
                        it.copy(
                            getDealListWorkingState = WorkingState.Error(error)
                        )
                    }
                }
        }
    }

    private fun observePocketMonitorStatus() {
        viewModelScope.launch {
            // Other brokerages never watch the session, so they load deals only on realtime
            // updates and refresh requests.
            if (brokerage != Brokerage.Pocket) return@launch
            pocketMonitorModel
                .getSessionState()
                .filter { activeState ->
                    activeState == PocketSessionState.Active
                }
                .onEach {
                    getDealList()
                }
                .collect()
        }
    }
}
