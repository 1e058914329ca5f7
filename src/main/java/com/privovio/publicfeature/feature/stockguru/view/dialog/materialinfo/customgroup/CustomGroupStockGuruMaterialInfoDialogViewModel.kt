/*
 * Drives the stock guru material-info dialog for a custom group. It first sets a content type
 * derived from the read status. It then watches that content type, loading stock ids from the
 * first custom group when the type needs summaries. Those ids go to the AI summaries use case,
 * stock names are resolved, and at most three entries are published into the UI state. The dialog
 * changes content type through setUiRequest, and each distinct change restarts the loading
 * pipeline.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.aisummaries.GetCustomGroupAiStockSummariesResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockSummary
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType.Companion.toUiType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup.data.CustomGroupStockGuruMaterialInfoUiRequest
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup.data.CustomGroupStockGuruMaterialInfoUiState
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owns a single MutableStateFlow, which initParam, setUiRequest and the getSummaries collector all
 * update with copy so they do not overwrite each other's fields.
 */
internal class CustomGroupStockGuruMaterialInfoDialogViewModel(
    readStatus: MaterialInfoReadStatus,
    private val customGroupProvider: ICustomGroupProvider,
    private val getCustomGroupAiStockSummariesResponseUseCase: GetCustomGroupAiStockSummariesResponseUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    private val _uiState: MutableStateFlow<CustomGroupStockGuruMaterialInfoUiState> = MutableStateFlow(
        CustomGroupStockGuruMaterialInfoUiState()
    )
    /**
     * Read-only view of _uiState for the dialog to collect.
     */
    internal val uiState: StateFlow<CustomGroupStockGuruMaterialInfoUiState> =
        _uiState.asStateFlow()

    /**
     * initParam sets the content type and getSummaries reacts to it, because the pipeline skips
     * None and only loads on a content type change.
     */
    init {
        initParam(readStatus)
        getSummaries()
    }

    /**
     * Only ChangeContentType exists; the new type reaches getSummaries through _uiState, and
     * distinctUntilChanged there means re-sending the current type triggers no reload.
     */
    fun setUiRequest(request: CustomGroupStockGuruMaterialInfoUiRequest) {
        viewModelScope.launch {
            when (request) {
                is CustomGroupStockGuruMaterialInfoUiRequest.ChangeContentType -> {
                    _uiState.update {
                        it.copy(contentType = request.contentType)
                    }
                }
            }
        }
    }

    private fun initParam(readStatus: MaterialInfoReadStatus) {
        viewModelScope.launch {
            // Exhaustive mapping: for example, FirstTimeRead.FocalPoint opens the FocalPoint
            // guide, while UnreadToday goes straight to Summaries.
            val initContentType = when (readStatus) {
                MaterialInfoReadStatus.UnreadToday -> MaterialInfoContentType.Summaries
                MaterialInfoReadStatus.FirstTimeRead.Default -> MaterialInfoContentType.FirstTimeGuide.Default
                MaterialInfoReadStatus.FirstTimeRead.FocalPoint -> MaterialInfoContentType.FirstTimeGuide.FocalPoint
                MaterialInfoReadStatus.FirstTimeRead.HoldingsSuggestion -> MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion
            }
            _uiState.update {
                it.copy(
                    readStatus = readStatus,
                    contentType = initContentType
                )
            }
        }
    }

    private fun getSummaries() {
        viewModelScope.launch {
            // Reacts to content type rather than to the whole state, so its own updates to
            // summaries and working state do not retrigger it.
            _uiState
                .map { state ->
                    state.contentType
                }
                .filter {
                    // None means nothing is chosen yet, so no load is started for it.
                    it != MaterialInfoContentType.None
                }
                .distinctUntilChanged()
                .onStart {
                    // Runs once when collection begins, not on each later content type change.
                    _uiState.update {
                        it.copy(workingState = WorkingState.Loading)
                    }
                }
                .flatMapLatest { contentType ->
                    when (contentType) {
                        // These guides show no summaries, so an empty list leads straight to
                        // Loaded with an empty summary list.
                        MaterialInfoContentType.None,
                        MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion,
                        MaterialInfoContentType.FirstTimeGuide.FocalPoint -> flowOf(emptyList())

                        // Both of these need the stock ids of the default custom group.
                        MaterialInfoContentType.FirstTimeGuide.Default,
                        MaterialInfoContentType.Summaries -> getDefaultCustomGroupStocksFlow()
                    }
                }
                .mapLatest { stockList ->
                    if (stockList.isEmpty()) {
                        // Only materialInfoSummaries and workingState of these fresh states are
                        // copied into _uiState by the collector, so their other default fields are
                        // ignored.
                        CustomGroupStockGuruMaterialInfoUiState(
                            workingState = WorkingState.Loaded
                        )
                    } else {
                        // mapLatest cancels this call if a newer stock list arrives; a failed
                        // Result becomes null and ends up as an empty Loaded state, not an Error.
                        val response = getCustomGroupAiStockSummariesResponseUseCase
                            .invoke(stockList)
                            .getOrNull()
                        // Any other message type is treated like a missing response.
                        val stockSummariesMessage =
                            response?.stockGuruMessage as? StockGuruMessage.CustomGroupStockSummariesMessage

                        if (stockSummariesMessage == null) {
                            CustomGroupStockGuruMaterialInfoUiState(
                                materialInfoSummaries = emptyList(),
                                workingState = WorkingState.Loaded
                            )
                        } else {
                            val stockSummaries = stockSummariesMessage.stockSummaries

                            val stockEventSignalSummaries =
                                stockSummariesMessage.focalPoint.stockEventSignalSummaries

                            // Ids from both lists are joined and may repeat; getAppCommodityMap
                            // removes duplicates before querying.
                            val stockIds = stockSummaries.map { summary -> summary.stockId }
                                .plus(
                                    stockEventSignalSummaries.map { summary -> summary.stockId }
                                )

                            val appCommodityMap: Map<String, AppCommodity> = getAppCommodityMap(stockIds)

                            val summaryList = stockSummaries
                                .map { stockSummary ->
                                    stockSummary.toMaterialInfoSummary(
                                        stockName = appCommodityMap[stockSummary.stockId]?.commodityName.orEmpty()
                                    )
                                }

                            val signalList = stockEventSignalSummaries
                                .map { stockEventSignalSummary ->
                                    stockEventSignalSummary.toMaterialInfoSummary(
                                        stockName = appCommodityMap[stockEventSignalSummary.stockId]?.commodityName.orEmpty()
                                    )
                                }

                            // Signals come first and the result is capped at three: with 2 signals
                            // and 4 summaries, the dialog shows both signals and the first
                            // summary.
                            val materialInfoSummaries = (signalList + summaryList)
                                .take(3)

                            CustomGroupStockGuruMaterialInfoUiState(
                                materialInfoSummaries = materialInfoSummaries,
                                workingState = WorkingState.Loaded
                            )
                        }
                    }
                }
                .flowOn(dispatcherProvider.compute())
                .catch {
                    // Exceptions from upstream, such as getOrThrow in
                    // getDefaultCustomGroupStocksFlow, become an Error state; the pipeline then
                    // completes, so later content type changes are not observed.
                    emit(
                        CustomGroupStockGuruMaterialInfoUiState(
                            workingState = WorkingState.Error(it)
                        )
                    )
                }
                .collectLatest { state ->
                    _uiState.update {
                        // Keeps readStatus and contentType from the current state and replaces
                        // only the loaded fields.
                        it.copy(
                            materialInfoSummaries = state.materialInfoSummaries,
                            workingState = state.workingState
                        )
                    }
                }
        }
    }

    /**
     * Cold flow: the provider is queried on each collection, that is, each time flatMapLatest
     * switches to a type that needs stocks.
     */
    private fun getDefaultCustomGroupStocksFlow(): Flow<List<String>> {
        return flow {
            // A failed Result throws here and is turned into an Error state by catch; a null group
            // list or an empty one yields an empty stock list.
            val defaultCustomGroup = customGroupProvider
                .getCustomGroupDataList()
                .getOrThrow()
                ?.firstOrNull()

            emit(defaultCustomGroup?.stockList.orEmpty())
        }
    }

    /**
     * Looks up commodities by id; on failure it returns an empty map, which leaves every stock
     * name empty.
     */
    private suspend fun getAppCommodityMap(stockIds: List<String>): Map<String, AppCommodity> {
        val request = GetAppCommoditiesUseCase.Request(
            commodityIds = stockIds.distinct()
        )
        val response = getAppCommoditiesUseCase.invoke(request).getOrNull()
        return response?.commodityMap ?: emptyMap()
    }

    /**
     * Maps a plain AI summary to a Stock entry, taking its text from content.
     */
    private fun StockSummary.toMaterialInfoSummary(stockName: String): MaterialInfoSummary {
        return MaterialInfoSummary.Stock(
            stockId = stockId,
            stockName = stockName,
            summary = content
        )
    }

    /**
     * Maps an event signal to a StockEventSignal entry, turning its signal type into the UI type
     * through toUiType.
     */
    private fun StockEventSignalSummary.toMaterialInfoSummary(stockName: String): MaterialInfoSummary {
        return MaterialInfoSummary.StockEventSignal(
            stockId = stockId,
            stockName = stockName,
            summary = content,
            signalType = signalType.toUiType()
        )
    }
}
