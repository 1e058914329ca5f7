/*
 * Drives the stock KOL opinion detail screen through one MutableStateFlow of UI state that every
 * request updates. Requests arrive through setUiRequest. A fetch loads the KOL trend opinion and
 * the stock name once. It then combines them with the sentiment tab read back from that same
 * state, so a tab change rebuilds the chart and summary rows without a new request. Highlight,
 * divider and tab requests edit the state directly, and at most one fetch job is kept at a time.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolTrendOpinionUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.kolopinion.StockKolOpinionModel
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSummaryItemType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toUiTrendTimeLine
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toUseCaseKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiRequest
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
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

class StockKolOpinionDetailViewModel(
    private val getTwKolTrendOpinionUseCase: GetTwKolTrendOpinionUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val stockKolOpinionModel: StockKolOpinionModel,
    val commonManager: PublicFeatureCommonManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Holds the running fetch so a new FetchData or CancelFetchData can stop it; it is null until
     * the first fetch.
     */
    private var fetchDataJob: Job? = null

    /**
     * The single source for the screen; its sentimentTab is also read back as an input to the
     * fetch pipeline.
     */
    private val _uiState = MutableStateFlow(StockKolOpinionDetailUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Each request is routed to exactly one private handler below.
     */
    fun setUiRequest(request: StockKolOpinionDetailUiRequest) {
        when (request) {
            is StockKolOpinionDetailUiRequest.FetchData -> {
                fetchData(request.stockId, request.kolId, request.mediaType)
            }

            StockKolOpinionDetailUiRequest.CancelFetchData -> {
                cancelFetchData()
            }

            is StockKolOpinionDetailUiRequest.SelectSentimentTab -> {
                selectSentimentTab(request.tab)
            }

            is StockKolOpinionDetailUiRequest.UpdateEntryHighlight -> {
                updateEntryHighlight(request.index)
            }

            is StockKolOpinionDetailUiRequest.UpdateDividerState -> {
                updateDividerState(request.isOnTop)
            }
        }
    }

    private fun fetchData(stockId: String, kolId: Long, mediaType: StockKolMediaType?) {
        // The method returns before the old job is cancelled, so an earlier fetch keeps running
        // and may still overwrite this Error.
        if (mediaType == null) {
            _uiState.update { state ->
                state.copy(
                    workingState = WorkingState.Error(
                        IllegalArgumentException("mediaType is null")
                    )
                )
            }
            return
        }
        // Cancelling first keeps results for a previous stock or KOL from reaching the state after
        // the new request starts.
        fetchDataJob?.cancel()
        // launchIn(this) makes the collection a child of this job, so cancelling fetchDataJob also
        // stops the tab-driven rebuilds.
        fetchDataJob = viewModelScope.launch {
            // A cold flow, so the use case is called once per collection. getOrThrow turns a
            // failed result into an exception, which the catch below handles.
            val trendOpinionDataFlow = flow {
                val request = GetTwKolTrendOpinionUseCase.Request(
                    stockId = stockId,
                    kolId = kolId,
                    kolMediaType = mediaType.toUseCaseKolMediaType()
                )
                emit(getTwKolTrendOpinionUseCase(request).getOrThrow().trendOpinionData)
            }

            // distinctUntilChanged keeps highlight and divider updates, which also emit new
            // states, from rebuilding the lists.
            val sentimentTabFlow = _uiState
                .map { state -> state.sentimentTab }
                .distinctUntilChanged()

            // Operators up to flowOn run on the compute dispatcher, while catch and onEach run in
            // viewModelScope's context. After catch handles an error the flow completes, so later
            // tab changes are ignored until the next fetch.
            trendOpinionDataFlow
                .onStart {
                    // Clears the old chart and rows and shows Loading before the request runs, but
                    // keeps the current sentimentTab.
                    _uiState.update { state ->
                        state.copy(
                            stockId = stockId,
                            chartWithSentimentData = StockKolChartWithSentimentData(),
                            summaryItems = emptyList(),
                            workingState = WorkingState.Loading
                        )
                    }
                }
                .map { trendOpinionData ->
                    val stockName = resolveStockName(stockId)
                    // Pairing happens before combine, so the name is looked up once per fetched
                    // result and not again on each tab change.
                    trendOpinionData to stockName
                }
                .combine(sentimentTabFlow) { pair, sentimentTab ->
                    val trendOpinionData = pair.first
                    val stockName = pair.second

                    // combine emits again on every later tab change, refiltering the same
                    // three-month summaries and entries together.
                    val synced = stockKolOpinionModel.filterAndSyncTrend(
                        items = trendOpinionData.threeMonthSummaries,
                        entries = trendOpinionData.threeMonthEntries,
                        sentimentTab = sentimentTab
                    )

                    val historyFiltered = stockKolOpinionModel.filterSummaries(
                        summaries = trendOpinionData.historySummaries,
                        sentimentTab = sentimentTab
                    )

                    // The divider only appears when at least one older summary passes the filter.
                    // For example, 3 recent and 2 older summaries give 3 InThreeMonth rows, a
                    // Divider and 2 BeforeThreeMonth rows, 6 in all.
                    val historyPart = if (historyFiltered.isEmpty()) {
                        emptyList()
                    } else {
                        listOf<StockKolSummaryItemType>(StockKolSummaryItemType.Divider) +
                            historyFiltered.map { StockKolSummaryItemType.BeforeThreeMonth(it) }
                    }

                    val summaryItems = synced.summaries
                        .map { StockKolSummaryItemType.InThreeMonth(it) as StockKolSummaryItemType }
                        .plus(historyPart)

                    // The initial highlight is the largest entryIndex among the filtered
                    // summaries. For example, indexes 2, null and 7 give 7; with no indexes it is
                    // null.
                    val highlightIndex = synced.summaries
                        .mapNotNull { it.entryIndex }
                        .maxOrNull()

                    val timeLines = trendOpinionData.timeLines.map { timeLine ->
                        timeLine.toUiTrendTimeLine()
                    }

                    val chartWithSentimentData = StockKolChartWithSentimentData(
                        trendEntries = synced.entries,
                        highlightEntryIndex = highlightIndex,
                        bullishCount = synced.bullishCount,
                        bearishCount = synced.bearishCount,
                        neutralCount = synced.neutralCount,
                        totalCount = synced.totalCount,
                        timeLines = timeLines
                    )

                    FetchDataResult(
                        stockId = stockId,
                        stockName = stockName,
                        trendOpinionData = trendOpinionData,
                        chartWithSentimentData = chartWithSentimentData,
                        summaryItems = summaryItems
                    )
                }
                .flowOn(dispatcherProvider.compute())
                .catch { throwable ->
                    _uiState.update { state ->
                        state.copy(workingState = WorkingState.Error(throwable))
                    }
                }
                .onEach { model ->
                    _uiState.update { state ->
                        state.copy(
                            stockId = model.stockId,
                            stockName = model.stockName,
                            kolName = model.kolName,
                            thumbnailMediumUrl = model.thumbnailMediumUrl,
                            chartWithSentimentData = model.chartWithSentimentData,
                            summaryItems = model.summaryItems,
                            workingState = WorkingState.Loaded
                        )
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * Only cancels the job; the state keeps whatever it last held.
     */
    private fun cancelFetchData() {
        fetchDataJob?.cancel()
    }

    /**
     * Only writes the tab. A fetch that is still collecting picks the change up through
     * sentimentTabFlow.
     */
    private fun selectSentimentTab(tab: StockKolSentimentTab) {
        _uiState.update { state ->
            state.copy(sentimentTab = tab)
        }
    }

    private fun updateEntryHighlight(entryIndex: Int) {
        val currentChartData = _uiState.value.chartWithSentimentData
        // The request is ignored when there are no entries or the entry at that index has Unknown
        // sentiment.
        if (currentChartData.trendEntries.isEmpty() || currentChartData.trendEntries.getOrNull(
                entryIndex
            )?.sentimentType == StockKolSentimentType.Unknown
        ) {
            return
        }
        // Only highlightEntryIndex changes; entries and counts are copied from the current chart
        // data.
        val newChartData = currentChartData.copy(highlightEntryIndex = entryIndex)
        _uiState.update { state ->
            state.copy(chartWithSentimentData = newChartData)
        }
    }

    private fun updateDividerState(isOnTop: Boolean) {
        _uiState.update { state ->
            state.copy(isDividerOnTop = isOnTop)
        }
    }

    /**
     * 透過 commodityId 查詢股票名稱
     */
    private suspend fun resolveStockName(stockId: String): String {
        // The lookup is limited to the TW stock type, with stockId used as the commodity id.
        val request = GetAppCommoditiesUseCase.Request(
            commodityIds = listOf(stockId),
            queryTypes = listOf(AppCommodityQueryType.TwStock)
        )
        // A failed call becomes null and then an empty name, so the fetch still reaches Loaded
        // instead of Error.
        val response = getAppCommoditiesUseCase(request).getOrNull()
        return response?.commodityMap?.get(stockId)?.commodityName.orEmpty()
    }
}
