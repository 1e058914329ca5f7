/*
 * Loads opinion summaries for the first few commodities of a search result and exposes them as UI
 * state plus one-off finish events. A caller sends a LoadKolOpinionItems request through
 * setUiRequest, which cancels any running load job and launches a new one in the model's own
 * scope. The job skips the fetch when the same id list has already finished loading. Otherwise it
 * sets Loading, calls the use case on the compute dispatcher, names each item from the search
 * result, and ends in Loaded with an event saying whether any items exist.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolOpinionPagedByCommoditiesUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toUiKolOpinionSummary
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionItem
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiEvent
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiRequest
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SearchCommodityKolOpinionModel(
    private val getTwKolOpinionPagedByCommoditiesUseCase: GetTwKolOpinionPagedByCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : SearchCommodityKolOpinionModelDelegate {
    /**
     * Holds the running load so that a newer request can cancel it first, which lets only the
     * latest request's result reach the state.
     */
    private var loadKolOpinionJob: Job? = null
    /**
     * Ids of the last request that did not fail, and null before any load or after a failure.
     * Lists are compared by equality, so the same ids in a different order cause a refetch.
     */
    private var lastRequestedCommodityIds: List<String>? = null
    override val searchCommodityKolOpinionCoroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope()

    private val _uiState = MutableStateFlow(SearchCommodityKolOpinionUiState())
    override val searchCommodityKolOpinionUiState: StateFlow<SearchCommodityKolOpinionUiState> =
        _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<SearchCommodityKolOpinionUiEvent>()
    override val searchCommodityKolOpinionUiEvent: SharedFlow<SearchCommodityKolOpinionUiEvent> =
        _uiEvent.asSharedFlow()

    override fun setUiRequest(request: SearchCommodityKolOpinionUiRequest) {
        when (request) {
            is SearchCommodityKolOpinionUiRequest.LoadKolOpinionItems -> {
                loadKolOpinionItems(request.searchCommodities)
            }
        }
    }

    private fun loadKolOpinionItems(searchCommodities: List<SearchCommodityCommodityItem>) {
        loadKolOpinionJob?.cancel()
        loadKolOpinionJob = searchCommodityKolOpinionCoroutineScope.launch {
            // Only the first MAX_COMMODITY_COUNT (5) commodities are used; for example, 8 results
            // give 5 ids, and 3 results keep all 3.
            val commodityList = searchCommodities.take(MAX_COMMODITY_COUNT)
            val commodityIds = commodityList.map { it.stockId }

            // Same commodities already loaded: only report the current result again
            if (commodityIds == lastRequestedCommodityIds &&
                _uiState.value.workingState == WorkingState.Loaded
            ) {
                _uiEvent.emit(
                    SearchCommodityKolOpinionUiEvent.FetchKolOpinionFinished(
                        _uiState.value.items.isNotEmpty()
                    )
                )
                return@launch
            }
            // This is set before the fetch. Because the skip also requires Loaded, a same-id
            // request that arrives while a load is still running or was cancelled still fetches
            // again.
            lastRequestedCommodityIds = commodityIds

            // Clearing the items here means observers see an empty list during the load, not the
            // previous commodities' opinions.
            _uiState.update {
                it.copy(workingState = WorkingState.Loading, items = emptyList())
            }

            // If a stockId appears twice, associate keeps the later name.
            val commodityNameMap = commodityList.associate { it.stockId to it.stockName }

            val result = withContext(dispatcherProvider.compute()) {
                // An empty search skips the use case and succeeds with no items, so it ends Loaded
                // with a false finish event.
                if (commodityIds.isEmpty()) {
                    Result.success(emptyList<SearchCommodityKolOpinionItem>())
                } else {
                    // pageSize and the final take both use DISPLAY_KOL_OPINION_COUNT, so at most 2
                    // items are shown across all commodities; if 3 summaries come back, only the
                    // first 2 are kept.
                    getTwKolOpinionPagedByCommoditiesUseCase.invoke(
                        GetTwKolOpinionPagedByCommoditiesUseCase.Request(
                            commodities = commodityIds,
                            pageSize = DISPLAY_KOL_OPINION_COUNT
                        )
                    ).map { response ->
                        response.summaries.map { summary ->
                            val commodityId = summary.commodityId
                            // The name comes from the search result, so a returned id that was not
                            // requested gets an empty name.
                            SearchCommodityKolOpinionItem(
                                stockId = commodityId,
                                stockName = commodityNameMap[commodityId].orEmpty(),
                                summary = summary.toUiKolOpinionSummary()
                            )
                        }.take(DISPLAY_KOL_OPINION_COUNT)
                    }
                }
            }

            // This runs back in the launching scope's context once withContext returns, and each
            // branch updates the state before it emits the event.
            result
                .onSuccess { items ->
                    _uiState.update {
                        it.copy(workingState = WorkingState.Loaded, items = items)
                    }
                    _uiEvent.emit(
                        SearchCommodityKolOpinionUiEvent.FetchKolOpinionFinished(items.isNotEmpty())
                    )
                }
                .onFailure {
                    // A failed load is not kept, so asking again for the same ids retries.
                    lastRequestedCommodityIds = null
                    // Failure ends as Loaded with no items, the same as an empty result.
                    _uiState.update {
                        it.copy(workingState = WorkingState.Loaded, items = emptyList())
                    }
                    _uiEvent.emit(
                        SearchCommodityKolOpinionUiEvent.FetchKolOpinionFinished(false)
                    )
                }
        }
    }
    companion object {
        private const val MAX_COMMODITY_COUNT = 5
        private const val DISPLAY_KOL_OPINION_COUNT = 2
    }
}
