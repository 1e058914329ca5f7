/*
 * Turns UI requests into updates of a single StateFlow of UI state for a stock's KOL opinion view.
 * A fetch calls the three-month trend use case once. It then combines that response with the
 * selected sentiment tab, so each tab change refilters the same data without a new request. Each
 * result becomes a snapshot that is copied into the state as Loaded, and failures become Error.
 * Tab selection and highlight changes only edit the state, and the tab edit feeds back into a
 * running fetch through that combine.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolThreeMonthTrendAndOpinionUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.kolopinion.StockKolOpinionModel
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toUiTrendTimeLine
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiRequest
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StockKolOpinionViewModel(
    private val getThreeMonthTrendOpinionUseCase: GetTwKolThreeMonthTrendAndOpinionUseCase,
    private val stockKolOpinionModel: StockKolOpinionModel,
    val commonManager: PublicFeatureCommonManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * This state is written by fetchData and also read by it, since the selected sentimentTab is
     * taken from here.
     */
    private val _uiState = MutableStateFlow(StockKolOpinionUiState())
    val uiState: StateFlow<StockKolOpinionUiState> = _uiState.asStateFlow()

    /**
     * Holds the current fetch so that a new FetchData or CancelFetchData can stop it. The
     * collection launched inside is a child of this job and stops with it.
     */
    private var fetchDataJob: Job? = null

    fun setUiRequest(request: StockKolOpinionUiRequest) {
        when (request) {
            StockKolOpinionUiRequest.CancelFetchData -> cancelFetchData()
            is StockKolOpinionUiRequest.FetchData -> fetchData(
                stockId = request.stockId,
            )

            is StockKolOpinionUiRequest.SelectSentimentTab -> selectSentimentTab(request.tab)
            is StockKolOpinionUiRequest.UpdateEntryHighlight -> updateEntryHighlight(request.index)
        }
    }

    /**
     * 取得資料
     */
    private fun fetchData(stockId: String) {
        // Cancelling first keeps a single fetch alive, so a slow response for an earlier stock id
        // cannot overwrite state for the new one.
        fetchDataJob?.cancel()
        fetchDataJob = viewModelScope.launch {
            // This cold flow emits once. getOrThrow turns a failed result into an exception, which
            // the catch below handles.
            val initialArgsFlow = flow {
                val param = GetTwKolThreeMonthTrendAndOpinionUseCase.Request(stockId)
                val response = getThreeMonthTrendOpinionUseCase.invoke(param).getOrThrow()
                emit(response)
            }
            // The fetch itself writes to _uiState, so distinctUntilChanged stops those writes from
            // re-triggering the combine. Only a real change of tab emits.
            val selectTabFlow = _uiState
                .map { it.sentimentTab }
                .distinctUntilChanged()
            initialArgsFlow
                .onStart {
                    // Clears the old data and marks Loading before the use case runs, so the
                    // previous stock's chart is not shown while waiting.
                    _uiState.update {
                        it.copy(
                            stockId = stockId,
                            chartWithSentimentData = StockKolChartWithSentimentData(),
                            summaries = listOf(),
                            workingState = WorkingState.Loading
                        )
                    }
                }
                .combine(selectTabFlow) { threeMonthData, tab ->
                    val summaries = threeMonthData.summaries
                    val entries = threeMonthData.entries
                    // Filters the summaries by the selected tab and returns entries and counts
                    // that line up with them.
                    val filteredData = stockKolOpinionModel.filterAndSyncTrend(
                        items = summaries,
                        entries = entries,
                        sentimentTab = tab
                    )
                    // Highlights the latest entry that has a summary. For example, entryIndex
                    // values 3, null and 7 give 7. If no summary has an index, the highlight is
                    // null.
                    val lastEntryIndex = filteredData.summaries.mapNotNull {
                        it.entryIndex
                    }.maxOrNull()
                    val chartWithSentimentData = StockKolChartWithSentimentData(
                        trendEntries = filteredData.entries,
                        highlightEntryIndex = lastEntryIndex,
                        bullishCount = filteredData.bullishCount,
                        bearishCount = filteredData.bearishCount,
                        neutralCount = filteredData.neutralCount,
                        totalCount = filteredData.totalCount,
                        timeLines = threeMonthData.timeLines.map {
                            it.toUiTrendTimeLine()
                        }
                    )
                    StockKolOpinionSnapshot(
                        stockId = stockId,
                        chartWithSentimentData = chartWithSentimentData,
                        data = filteredData
                    )
                }
                .flowOn(dispatcherProvider.compute())
                .catch { throwable ->
                    _uiState.update {
                        // Only upstream errors reach here, including a failed use case call. Only
                        // workingState changes, and the flow then completes, so later tab changes
                        // do not recompute until the next fetch.
                        it.copy(
                            workingState = WorkingState.Error(throwable)
                        )
                    }
                }
                .onEach {
                    // Each emission, whether the first or one after a tab change, replaces the
                    // chart and summaries and sets Loaded.
                    _uiState.update { uiState ->
                        uiState.copy(
                            stockId = it.stockId,
                            chartWithSentimentData = it.chartWithSentimentData,
                            summaries = it.summaries,
                            workingState = WorkingState.Loaded
                        )
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * Stops the fetch without touching the state, so a fetch cancelled while loading leaves
     * workingState at Loading.
     */
    private fun cancelFetchData() {
        fetchDataJob?.cancel()
    }

    /**
     * 接收選取tab
     */
    private fun selectSentimentTab(tab: StockKolSentimentTab) {
        // While a fetch is running, this change makes selectTabFlow emit and the combine recompute
        // from the cached response. Otherwise only the tab is stored.
        _uiState.update {
            it.copy(
                sentimentTab = tab
            )
        }
    }

    private fun updateEntryHighlight(entryIndex: Int) {
        val previousChartWithSentimentData = _uiState.value.chartWithSentimentData
        val trendEntries = previousChartWithSentimentData.trendEntries
        // An index outside trendEntries makes getOrNull return null, so only an empty list or an
        // entry of Unknown sentiment blocks the update.
        if (trendEntries.isEmpty() || trendEntries.getOrNull(entryIndex)?.sentimentType == StockKolSentimentType.Unknown) {
            return
        }
        // Only the highlight index changes here. The next tab recompute replaces it with the
        // latest-entry index again.
        val chartWithSentimentData = previousChartWithSentimentData.copy(
            highlightEntryIndex = entryIndex
        )
        _uiState.update {
            it.copy(
                chartWithSentimentData = chartWithSentimentData
            )
        }
    }
}
