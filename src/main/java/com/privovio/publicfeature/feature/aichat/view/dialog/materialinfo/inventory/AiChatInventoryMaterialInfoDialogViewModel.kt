/*
 * Builds the short list of AI material summaries shown in the inventory AI chat dialog and exposes
 * it through a state flow. Loading starts when the view model is created: it gathers the held
 * stock ids from the broker inventory, asks the AI summaries use case for a summary message, then
 * looks up commodity names for every stock that message mentions. Event signals and stock
 * summaries from the message are turned into MaterialInfoSummary items and cut to three. The state
 * moves from Loading to Loaded, or to Error when an exception escapes the work.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory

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
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.StockEventSignalType
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory.data.AiChatInventoryMaterialInfoUiState
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 庫存 AI 對話「素材資訊」對話框 view model
 * - 取得庫存大師摘要
 */
class AiChatInventoryMaterialInfoDialogViewModel(
    private val getInventoryStockGuruAiSummariesResponseUseCase: GetInventoryStockGuruAiSummariesResponseUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getBrokerInventoryStockListUseCase: GetBrokerInventoryStockListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {
    /**
     * Mutable backing state that only getSummaries writes; callers see it through the read-only
     * uiState.
     */
    private val _uiState = MutableStateFlow(AiChatInventoryMaterialInfoUiState())
    internal val uiState: StateFlow<AiChatInventoryMaterialInfoUiState> = _uiState.asStateFlow()

    /**
     * Loading runs once per view model instance, and nothing here starts it again.
     */
    init {
        getSummaries()
    }

    /**
     * 取得素材摘要
     */
    private fun getSummaries() {
        // Launched in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            _uiState.update {
                it.copy(workingState = WorkingState.Loading)
            }
            // Any exception thrown inside this block becomes an Error state instead of reaching
            // the coroutine.
            val newState = runCatching {
                // 為了耗時運算放到 computation thread
                withContext(dispatcherProvider.compute()) {
                    val stocks = getAllInventoryStocks()
                    // With no held stocks, the AI and commodity calls are skipped and the state is
                    // Loaded with the default summaries.
                    if (stocks.isEmpty()) return@withContext AiChatInventoryMaterialInfoUiState(
                        workingState = WorkingState.Loaded
                    )

                    // A failed summaries call gives a null message, which ends as Loaded with an
                    // empty list rather than as Error.
                    val resultOnSuccess =
                        getInventoryStockGuruAiSummariesResponseUseCase(stocks).getOrNull()
                    val stockGuruMessage = resultOnSuccess?.stockGuruMessage

                    // Ids come from both the stock summaries and the event signals, so one
                    // commodity lookup names both kinds of item.
                    val stockIds = getStockIdsForSearchCommodity(stockGuruMessage)

                    val appCommodityMap: Map<String, AppCommodity> =
                        getAppCommodityMap(stockIds)

                    val summaries: List<MaterialInfoSummary> =
                        when (stockGuruMessage) {
                            is StockGuruMessage.InventorySummaryMessage -> {
                                val stockSummaries: List<StockSummary> =
                                    stockGuruMessage.stockSummaries

                                // Only the first focal point's event signals are shown, although
                                // the id lookup covers every focal point.
                                val event: List<StockEventSignalSummary>? =
                                    stockGuruMessage.focalPointList.firstOrNull()?.stockEventSignalSummaries

                                val stockSummaryList: List<MaterialInfoSummary> =
                                    stockSummaries.map { stockSummary ->
                                        val stockName: String? =
                                            appCommodityMap[stockSummary.stockId]?.commodityName
                                        // A stock missing from the commodity map gets an empty
                                        // name.
                                        stockSummary.toMaterialInfoSummary(stockName.orEmpty())
                                    }
                                // Event signals go before stock summaries and only the first three
                                // are kept, so 2 signals and 5 stock summaries give both signals
                                // and one stock summary.
                                val eventSignalList: List<MaterialInfoSummary> =
                                    event?.map { eventSignal ->
                                        val stockName: String? =
                                            appCommodityMap[eventSignal.stockId]?.commodityName
                                        eventSignal.toMaterialInfoSummary(stockName.orEmpty())
                                    }.orEmpty()

                                (eventSignalList + stockSummaryList).take(3)
                            }

                            else -> emptyList()
                        }

                    AiChatInventoryMaterialInfoUiState(
                        materialInfoSummaries = summaries,
                        workingState = WorkingState.Loaded
                    )
                }
            }.getOrElse {
                // The error state keeps the caught throwable.
                AiChatInventoryMaterialInfoUiState(workingState = WorkingState.Error(it))
            }
            // Only the summaries and working state are copied, so any other fields of the current
            // state are left as they are.
            _uiState.update {
                it.copy(
                    materialInfoSummaries = newState.materialInfoSummaries,
                    workingState = newState.workingState
                )
            }
        }
    }

    /**
     * Stock ids are flattened across all brokers and de-duplicated, so a stock held at two brokers
     * appears once; a failed call gives an empty list.
     */
    private suspend fun getAllInventoryStocks(): List<String> {
        val result = getBrokerInventoryStockListUseCase()
        return result.getOrNull()
            ?.brokerInventoryList
            ?.flatMap { brokerInventory ->
                brokerInventory.inventories.map { it.stockId }
            }
            ?.distinct()
            .orEmpty()
    }

    /**
     * Returns an empty list for a null message or any message type other than
     * InventorySummaryMessage.
     */
    private fun getStockIdsForSearchCommodity(stockGuruMessage: StockGuruMessage?): List<String> {
        return when (stockGuruMessage) {
            is StockGuruMessage.InventorySummaryMessage -> {
                stockGuruMessage.stockSummaries.map { it.stockId }.plus(
                    stockGuruMessage.focalPointList.flatMap { focalPointSummaries ->
                        focalPointSummaries.stockEventSignalSummaries.map { stockEventSignalSummary ->
                            stockEventSignalSummary.stockId
                        }
                    }
                ).distinct()
            }

            else -> emptyList()
        }
    }

    /**
     * A failed lookup gives an empty map, so every item is shown with an empty stock name.
     */
    private suspend fun getAppCommodityMap(stockIds: List<String>): Map<String, AppCommodity> {
        val getAppCommoditiesUseCaseRequest = GetAppCommoditiesUseCase.Request(
            commodityIds = stockIds.distinct()
        )
        val appCommoditiesUseCaseResult =
            getAppCommoditiesUseCase(request = getAppCommoditiesUseCaseRequest)
        val appCommoditiesUseCaseOnSuccess = appCommoditiesUseCaseResult.getOrNull()
        return appCommoditiesUseCaseOnSuccess?.commodityMap ?: emptyMap()
    }

    /**
     * The summary text shown for a stock is its content field.
     */
    private fun StockSummary.toMaterialInfoSummary(stockName: String): MaterialInfoSummary {
        return MaterialInfoSummary.Stock(
            stockId = stockId,
            stockName = stockName,
            summary = content
        )
    }

    private fun StockEventSignalSummary.toMaterialInfoSummary(
        stockName: String,
    ): MaterialInfoSummary {
        // The signal type is converted to its UI type through toUiType, taken from the
        // StockEventSignalType scope.
        return MaterialInfoSummary.StockEventSignal(
            stockId = stockId,
            stockName = stockName,
            summary = content,
            signalType = with(StockEventSignalType) { signalType.toUiType() }
        )
    }
}
