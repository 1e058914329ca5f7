/*
 * Loads a short list of AI intelligence summaries for the stocks in the first custom group and
 * exposes it as UI state. On construction, getSummaries sets Loading. It then reads the group's
 * commodity ids on the compute dispatcher and requests summaries for them. It also looks up
 * commodity names for every stock id returned and maps the event-signal summaries and stock
 * summaries into MaterialInfoSummary items. The working state and the summary list are replaced in
 * one final update. A thrown exception becomes an Error state, while a failed use-case result
 * degrades to an empty list or blank names.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.get.GetCustomGroupFlowUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.aisummaries.GetCustomGroupAiStockSummariesResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockSummary
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup.data.AiChatCustomGroupMaterialInfoUiState
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.StockEventSignalType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiChatCustomGroupMaterialInfoDialogViewModel(
    private val getCustomGroupFlowUseCase: GetCustomGroupFlowUseCase,
    private val getCustomGroupAiStockSummariesResponseUseCase: GetCustomGroupAiStockSummariesResponseUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * The single source of UI state; only getSummaries writes to it, and the view reads the
     * read-only uiState.
     */
    private val _uiState = MutableStateFlow(AiChatCustomGroupMaterialInfoUiState())
    internal val uiState = _uiState.asStateFlow()

    init {
        // Loading starts once per ViewModel instance; nothing here triggers a reload.
        getSummaries()
    }

    private fun getSummaries() {
        viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }
            // Any exception thrown inside the block is caught by getOrElse below and turned into
            // WorkingState.Error, so the final update still runs.
            val newState = runCatching {
                withContext(dispatcherProvider.compute()) {
                    // 1. 取得自選股清單
                    val stockIdList = getDefaultCustomGroupStocks()
                    // 2. 如果自選股數量為0，返回空狀態
                    if (stockIdList.isEmpty()) {
                        // An empty group skips the summaries request and finishes as Loaded with
                        // the state's default summary list.
                        return@withContext AiChatCustomGroupMaterialInfoUiState(
                            workingState = WorkingState.Loaded
                        )
                    }
                    // 3. 取得情報摘要
                    val summariesResponse = getCustomGroupAiStockSummariesResponseUseCase(
                        stockIds = stockIdList
                    ).getOrNull()
                    // getOrNull turns a failed request into null, which falls into the else branch
                    // as an empty Loaded list rather than an Error.
                    val stockGuruMessage = summariesResponse?.stockGuruMessage
                    // 4. 解析 API 返回的情報摘要
                    if (stockGuruMessage is StockGuruMessage.CustomGroupStockSummariesMessage) {
                        val stockSummaries = stockGuruMessage.stockSummaries
                        val stockSummariesInfo = stockGuruMessage.focalPoint.stockEventSignalSummaries
                        // 5. 取得股票資訊
                        val stockIds = stockSummaries
                            .map { it.stockId }
                            .plus(stockSummariesInfo.map { it.stockId })
                        // Ids from both lists are combined so that one lookup covers every name;
                        // getAppCommodityMap removes duplicates.
                        val stockInfoMap = getAppCommodityMap(stockIds = stockIds)
                        // 6. 轉換為 UI 資料模型
                        val stockSummariesUi = stockSummaries.map { item ->
                            item.toMaterialInfoSummary(stockInfoMap[item.stockId]?.commodityName ?: "")
                        }
                        val stockSummariesInfoUi = stockSummariesInfo.map { item ->
                            item.toMaterialInfoSummary(stockInfoMap[item.stockId]?.commodityName ?: "")
                        }

                        // Event-signal items come first and only three items are kept: with 2
                        // signals and 4 stock summaries, the result is both signals plus the first
                        // stock summary.
                        AiChatCustomGroupMaterialInfoUiState(
                            materialInfoSummaries = stockSummariesInfoUi.plus(stockSummariesUi)
                                .take(3),
                            workingState = WorkingState.Loaded
                        )
                    } else {
                        AiChatCustomGroupMaterialInfoUiState(
                            materialInfoSummaries = emptyList(),
                            workingState = WorkingState.Loaded
                        )
                    }
                }
            }.getOrElse { throwable ->
                AiChatCustomGroupMaterialInfoUiState(
                    workingState = WorkingState.Error(throwable)
                )
            }
            // Only the working state and the summaries are copied, so any other fields of the
            // current state are kept.
            _uiState.update {
                it.copy(
                    workingState = newState.workingState,
                    materialInfoSummaries = newState.materialInfoSummaries
                )
            }
        }
    }

    /**
     * Takes only the first emission of the group flow and treats the first group in it as the
     * default; no groups gives an empty list.
     */
    private suspend fun getDefaultCustomGroupStocks(): List<String> {
        val defaultCustomGroup = getCustomGroupFlowUseCase().first().firstOrNull()
        return defaultCustomGroup?.commodityIds ?: emptyList()
    }

    /**
     * A failed lookup yields an empty map, so every item then gets a blank stock name instead of
     * failing the load.
     */
    private suspend fun getAppCommodityMap(stockIds: List<String>): Map<String, AppCommodity> {
        val map = getAppCommoditiesUseCase(
            GetAppCommoditiesUseCase.Request(
                commodityIds = stockIds.distinct()
            )
        ).getOrNull()?.commodityMap ?: emptyMap()
        return map
    }

    private fun StockSummary.toMaterialInfoSummary(stockName: String): MaterialInfoSummary {
        return MaterialInfoSummary.Stock(
            stockId = stockId,
            stockName = stockName,
            summary = content
        )
    }

    /**
     * The signal type is converted through the toUiType extension provided by
     * StockEventSignalType.
     */
    private fun StockEventSignalSummary.toMaterialInfoSummary(stockName: String): MaterialInfoSummary {
        return MaterialInfoSummary.StockEventSignal(
            stockId = stockId,
            stockName = stockName,
            summary = content,
            signalType = with(StockEventSignalType) { signalType.toUiType() }
        )
    }
}
