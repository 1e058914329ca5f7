/*
 * Builds the state of a material-info dialog by turning the incoming read status into an initial
 * content type, then reacting to content-type changes. For content types that need data, it loads
 * inventory stock ids, requests AI summaries for them, looks up commodity names, and publishes at
 * most three summaries. One MutableStateFlow holds all state. initParam and setUiRequest write
 * contentType into it, while getSummaries watches that same field, so changing the type restarts
 * loading. An exception thrown in the pipeline becomes an Error working state with no summaries.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetBrokerInventoryStockListUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockSummary
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.aisummaries.GetInventoryStockGuruAiSummariesResponseUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType.Companion.toUiType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory.data.InventoryStockGuruMaterialInfoUiRequest
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory.data.InventoryStockGuruMaterialInfoUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * readStatus is used only once, during construction, to choose the starting content type; it is
 * not kept as a property.
 */
internal class InventoryStockGuruMaterialInfoDialogViewModel(
    readStatus: MaterialInfoReadStatus,
    private val getInventoryStockGuruAiSummariesResponseUseCase: GetInventoryStockGuruAiSummariesResponseUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getBrokerInventoryStockListUseCase: GetBrokerInventoryStockListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * This is the single mutable copy of the dialog state. The launched coroutines write to it,
     * and getSummaries also reads its contentType back as a trigger.
     */
    private val _uiState =
        MutableStateFlow(InventoryStockGuruMaterialInfoUiState())

    internal val uiState: StateFlow<InventoryStockGuruMaterialInfoUiState> = _uiState.asStateFlow()

    /**
     * Both calls only launch coroutines. getSummaries reads contentType from the StateFlow, so it
     * sees the value initParam sets whichever coroutine runs first.
     */
    init {
        initParam(readStatus)
        getSummaries()
    }

    /**
     * ChangeContentType is the only request handled. Setting the type that is already current does
     * not reload, because getSummaries applies distinctUntilChanged.
     */
    fun setUiRequest(request: InventoryStockGuruMaterialInfoUiRequest) {
        viewModelScope.launch {
            when (request) {
                is InventoryStockGuruMaterialInfoUiRequest.ChangeContentType -> {
                    _uiState.update { it.copy(contentType = request.contentType) }
                }
            }
        }
    }

    /**
     * For example, FirstTimeRead.FocalPoint maps to FirstTimeGuide.FocalPoint. getSummaries then
     * loads no stock ids for it and shows Loaded with no summaries.
     */
    private fun initParam(readStatus: MaterialInfoReadStatus) {
        viewModelScope.launch {
            val contentType = when (readStatus) {
                MaterialInfoReadStatus.UnreadToday ->
                    MaterialInfoContentType.Summaries

                MaterialInfoReadStatus.FirstTimeRead.Default ->
                    MaterialInfoContentType.FirstTimeGuide.Default

                MaterialInfoReadStatus.FirstTimeRead.FocalPoint ->
                    MaterialInfoContentType.FirstTimeGuide.FocalPoint

                MaterialInfoReadStatus.FirstTimeRead.HoldingsSuggestion ->
                    MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion
            }
            _uiState.update {
                it.copy(
                    readStatus = readStatus,
                    contentType = contentType
                )
            }
        }
    }

    /**
     * The pipeline runs from content type to stock ids to summaries to state. Loading is set once,
     * when collection starts, and is not set again on later type changes.
     */
    private fun getSummaries() {
        viewModelScope.launch {
            _uiState.map { it.contentType }
                .filter { it != MaterialInfoContentType.None }
                .distinctUntilChanged()
                .onStart { _uiState.update { it.copy(workingState = WorkingState.Loading) } }
                .transformLatest { type ->
                    val stockIdsFlow = when (type) {
                        // These guide types show no summaries, so an empty list skips every
                        // use-case call.
                        MaterialInfoContentType.None,
                        MaterialInfoContentType.FirstTimeGuide.FocalPoint,
                        MaterialInfoContentType.FirstTimeGuide.HoldingsSuggestion -> flowOf(
                            emptyList()
                        )

                        // The Default guide and the Summaries view both need the full inventory
                        // before summaries can be fetched.
                        MaterialInfoContentType.FirstTimeGuide.Default,
                        MaterialInfoContentType.Summaries -> getAllInventoryStocksFlow()
                    }
                    // transformLatest cancels an inventory load that is still running as soon as a
                    // new content type arrives.
                    emitAll(stockIdsFlow)
                }
                .mapLatest { stockIds ->
                    if (stockIds.isEmpty()) {
                        // This is a fresh state, but collectLatest copies only its summaries and
                        // workingState, so readStatus and contentType are kept.
                        InventoryStockGuruMaterialInfoUiState(workingState = WorkingState.Loaded)
                    } else {
                        // If the response fails, message is null. Commodity ids are then empty and
                        // the summaries list is empty, yet the state still becomes Loaded instead
                        // of Error.
                        val response = getInventoryStockGuruAiSummariesResponseUseCase(stockIds)
                        val message = response.getOrNull()?.stockGuruMessage
                        val stockIdsForCommodity = getStockIdsForSearchCommodity(message)
                        val commodityMap = getAppCommodityMap(stockIdsForCommodity)
                        val summaries = when (message) {
                            is StockGuruMessage.InventorySummaryMessage -> {
                                val stockSummaries = message.stockSummaries
                                // Only the first focal point's signals are shown, even though
                                // commodity names are fetched for the stocks of every focal point.
                                val stockEventSignalSummaries =
                                    message.focalPointList.firstOrNull()?.stockEventSignalSummaries
                                // Signals come before stock summaries, and at most three items are
                                // kept. With two signals and four stock summaries, the result is
                                // both signals plus the first stock summary.
                                listOfNotNull(
                                    stockEventSignalSummaries?.map {
                                        // A stock with no matching commodity gets an empty name
                                        // rather than being dropped.
                                        it.toMaterialInfoSummary(commodityMap[it.stockId]?.commodityName.orEmpty())
                                    }.orEmpty(),
                                    stockSummaries.map {
                                        it.toMaterialInfoSummary(commodityMap[it.stockId]?.commodityName.orEmpty())
                                    }
                                ).flatten().take(3)
                            }

                            else -> emptyList()
                        }
                        // Any previous summaries are replaced by this list rather than merged with
                        // it.
                        InventoryStockGuruMaterialInfoUiState(
                            materialInfoSummaries = summaries,
                            workingState = WorkingState.Loaded
                        )
                    }
                }
                .flowOn(dispatcherProvider.compute())
                .catch { cause ->
                    emit(
                        InventoryStockGuruMaterialInfoUiState(
                            workingState = WorkingState.Error(cause)
                        )
                    )
                }
                .collectLatest { state ->
                    _uiState.update {
                        // Copying keeps contentType unchanged, so the upstream map emits the same
                        // type again and distinctUntilChanged stops that from looping back into
                        // another load.
                        it.copy(
                            materialInfoSummaries = state.materialInfoSummaries,
                            workingState = state.workingState
                        )
                    }
                }
        }
    }

    /**
     * Emits exactly one list. A failed response gives an empty list, which getSummaries shows as
     * Loaded with no summaries.
     */
    @Suppress("LongMethod")
    private fun getAllInventoryStocksFlow(): Flow<List<String>> = flow {
        val response = getBrokerInventoryStockListUseCase()
        // Stocks are flattened across all brokers and de-duplicated. Broker A holding [s1, s2] and
        // broker B holding [s2, s3] gives [s1, s2, s3].
        val stockIds = response.getOrNull()
            ?.brokerInventoryList
            ?.flatMap { inventory -> inventory.inventories.map { it.stockId } }
            ?.distinct()
            ?: emptyList()
        emit(stockIds)
    }

    /**
     * Gathers every stock id that needs a display name, from the stock summaries and from the
     * signals of all focal points, with duplicates removed.
     */
    private fun getStockIdsForSearchCommodity(message: StockGuruMessage?): List<String> {
        // A null message here means the summaries response failed, so no commodity lookup is
        // needed.
        if (message == null) return emptyList()
        return when (message) {
            is StockGuruMessage.InventorySummaryMessage -> {
                val stockSummaryStockIds = message.stockSummaries.map { it.stockId }
                val focalPointStockIds =
                    message.focalPointList.flatMap { it.stockEventSignalSummaries.map { it.stockId } }
                stockSummaryStockIds + focalPointStockIds
            }

            else -> emptyList()
        }.distinct()
    }

    /**
     * If the commodity request fails, this returns an empty map, and every summary then shows an
     * empty stock name.
     */
    private suspend fun getAppCommodityMap(stockIds: List<String>): Map<String, AppCommodity> {
        val response = getAppCommoditiesUseCase(
            request = GetAppCommoditiesUseCase.Request(
                commodityIds = stockIds.distinct()
            )
        )
        return response.getOrNull()?.commodityMap ?: emptyMap()
    }

    /**
     * Converts a plain stock summary into its UI form, with the name looked up by the caller.
     */
    private fun StockSummary.toMaterialInfoSummary(stockName: String): MaterialInfoSummary =
        MaterialInfoSummary.Stock(
            stockId = stockId,
            stockName = stockName,
            summary = content
        )

    /**
     * Converts a signal summary into its UI form. The domain signal type is changed to its UI type
     * with toUiType.
     */
    private fun StockEventSignalSummary.toMaterialInfoSummary(stockName: String): MaterialInfoSummary =
        MaterialInfoSummary.StockEventSignal(
            stockId = stockId,
            stockName = stockName,
            summary = content,
            signalType = signalType.toUiType()
        )
}
