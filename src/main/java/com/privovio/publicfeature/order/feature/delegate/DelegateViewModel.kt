/*
 * Keeps a filtered, sorted list of delegate items in uiState and reloads it from
 * GetDelegateItemUseCase. A refresh request, each realtime-update event and, for Pocket, each
 * Active session state all call getDelegateList. That method writes the raw list into
 * _originalDelegateItemsFlow. A combine pipeline then applies the current filter and sort strategy
 * on the compute dispatcher and writes the result back as items. Filter and sort requests change
 * only uiState, and the same pipeline re-derives the list from the last fetched items without
 * fetching again.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.feature.delegate.data.DelegateUiRequest
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.order.model.pocket.tw.PocketSessionState
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCase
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

class DelegateViewModel(
    private val brokerage: Brokerage,
    private val getDelegateItemUseCase: GetDelegateItemUseCase,
    private val getRealtimeUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase,
    private val pocketMonitorModel: PocketMonitorModel,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {
    /**
     * Holds the latest fetch so that getDelegateList can cancel it before starting another. Only
     * the newest fetch can then write the list and the working state.
     */
    private var getDelegateListJob: Job? = null
    private val _uiState = MutableStateFlow(DelegateViewState())
    val uiState: StateFlow<DelegateViewState> = _uiState.asStateFlow()

    /**
     * Unfiltered, unsorted items from the last successful fetch. Only getDelegateList writes it,
     * and the UI reads the derived items in uiState instead.
     */
    private val _originalDelegateItemsFlow = MutableStateFlow<List<DelegateItem>>(emptyList())

    init {
        viewModelScope.launch {
            /**
             * 當filter、sortStrategy或原始列表改變時計算新的列表
             */
            combine(
                uiState.map {
                    // distinctUntilChanged lets only a real filter change pass here. Writing items
                    // or a working state back into uiState then does not re-run filter and sort.
                    it.delegateFilter
                }.distinctUntilChanged(),
                uiState.map {
                    // Same reason as the filter: an unrelated uiState change does not trigger a
                    // new sort.
                    it.sortStrategy
                }.distinctUntilChanged(),
                _originalDelegateItemsFlow.asStateFlow()
            ) { filter, sortStrategy, origin ->
                origin.asSequence()
                    .filter(filter.predicate)
                    .sortedWith(sortStrategy.comparator)
                    .toList()
            }.flowOn(
                context = dispatcherProvider.compute()
            ).onEach { delegateItems ->
                _uiState.update {
                    // Only items is replaced, so the filter, sort strategy and working state in
                    // the current state are kept.
                    it.copy(items = delegateItems)
                }
            }.collect()
        }

        viewModelScope.launch {
            // Every realtime update refetches the full list rather than patching it. A burst of
            // updates collapses into the last fetch because each call cancels the previous job.
            getRealtimeUpdateFlowUseCase().onEach {
                getDelegateList()
            }.collect()
        }

        observePocketMonitorStatus()
    }

    fun setUiRequest(request: DelegateUiRequest) {
        when (request) {
            is DelegateUiRequest.RefreshDelegateList -> {
                getDelegateList()
            }

            is DelegateUiRequest.UpdateFilter -> {
                _uiState.update {
                    it.copy(
                        delegateFilter = request.filter,
                    )
                }
            }

            is DelegateUiRequest.UpdateSort -> {
                // The next strategy is derived from the current one, so repeating the same sort
                // option steps through strategies.
                uiState.value.sortStrategy.also { sortStrategy ->
                    val nextSortStrategy = request.option.getNextStrategy(sortStrategy)
                    _uiState.update {
                        it.copy(
                            sortStrategy = nextSortStrategy,
                        )
                    }
                }
            }
        }
    }

    /**
     * 取得委託列表
     */
    private fun getDelegateList() {
        // Cancelling first keeps a slower, older response from overwriting a newer one.
        getDelegateListJob?.cancel()
        getDelegateListJob = viewModelScope.launch {
            // A logged-out Pocket session returns without touching state, so the working state stays as
            // it was.
            if (brokerage == Brokerage.Pocket && pocketMonitorModel.isLoggedIn().not()) return@launch
            _uiState.update {
                it.copy(getDelegateListWorkingState = WorkingState.Loading)
            }
            val result = getDelegateItemUseCase()
            result.onSuccess {
                _originalDelegateItemsFlow.value = it
                _uiState.update { state ->
                    state.copy(getDelegateListWorkingState = WorkingState.Loaded)
                }
            }
            // On failure only the working state changes, and the previous items stay visible.
            result.exceptionOrNull()?.let { exception ->
                _uiState.update {
                    it.copy(getDelegateListWorkingState = WorkingState.Error(exception))
                }
            }
        }
    }

    private fun observePocketMonitorStatus() {
        viewModelScope.launch {
            // Only the Pocket brokerage watches the session, so for any other brokerage this
            // coroutine ends at once.
            if (brokerage != Brokerage.Pocket) return@launch
            pocketMonitorModel.getSessionState()
                .filter {
                    // Only Active states pass, so for example a session that becomes active after
                    // login triggers a reload.
                    it == PocketSessionState.Active
                }
                .onEach {
                    getDelegateList()
                }.collect()
        }
    }
}
