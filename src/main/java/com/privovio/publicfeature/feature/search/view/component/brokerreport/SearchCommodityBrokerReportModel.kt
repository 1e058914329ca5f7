/*
 * Loads broker reports for the searched commodities and publishes them as a state flow, plus one
 * finish event per request. setUiRequest hands the only request type to loadBrokerReportItems.
 * That method cancels any running load, then either reports the cached result or sets Loading,
 * calls the use case on the compute dispatcher and maps the reports to UI items.
 * lastRequestedCommodityIds and _uiState.workingState together decide whether a later request
 * fetches again.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.legaltarget.GetBrokerReportsByCommoditiesUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportItem.Companion.toUiReport
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiEvent
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiRequest
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportUiState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SearchCommodityBrokerReportModel(
    private val getBrokerReportsByCommoditiesUseCase: GetBrokerReportsByCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SearchCommodityBrokerReportModelDelegate {

    companion object {
        /**
         * Sent to the use case as displayCnt; the code here does not trim the returned items to
         * this count.
         */
        private const val DISPLAY_BROKER_REPORT_COUNT = 2

        // 查詢多個股票的券商報告時，最多查詢的股票ID數量
        private const val MAX_COMMODITY_COUNT = 5
    }

    /**
     * 上一次請求的商品ID清單，用於防重複請求與判斷是否需要刷新
     */
    @VisibleForTesting
    internal var lastRequestedCommodityIds: List<String>? = null

    /**
     * Cancelled at the start of each new load so that an older load still running cannot overwrite
     * the state with results for ids no longer searched.
     */
    private var loadBrokerReportJob: Job? = null

    /**
     * Every load is launched in this scope, which the delegate interface exposes to the owner.
     */
    override val searchCommodityBrokerReportCoroutineScope = CloseableCoroutineScope()

    @VisibleForTesting
    internal val _uiState =
        MutableStateFlow(
            SearchCommodityBrokerReportUiState()
        )
    override val searchCommodityBrokerReportUiState =
        _uiState.asStateFlow()

    @VisibleForTesting
    internal val _uiEvent = eventSharedFlow<SearchCommodityBrokerReportUiEvent>()
    /**
     * Each load that runs to completion emits exactly one FetchBrokerReportFinished, including a
     * load that skips fetching; a cancelled load emits nothing.
     */
    override val searchCommodityBrokerReportUiEvent = _uiEvent.asSharedFlow()

    override fun setUiRequest(request: SearchCommodityBrokerReportUiRequest) {
        // Exhaustive over the single request type, so adding a request type means adding a branch
        // here.
        when (request) {
            is SearchCommodityBrokerReportUiRequest.LoadBrokerReportItems -> {
                loadBrokerReportItems(request.searchCommodities)
            }
        }
    }

    /**
     * 載入股票ID清單的券商報告資料
     * @param searchCommodities 查詢商品清單
     */
    private fun loadBrokerReportItems(searchCommodities: List<SearchCommodityCommodityItem>) {
        loadBrokerReportJob?.cancel()
        loadBrokerReportJob = searchCommodityBrokerReportCoroutineScope.launch {
            // Compared as an ordered list, so ["2330","2317"] after ["2317","2330"] counts as new
            // ids and fetches again.
            val searchCommodityIds = searchCommodities.map { it.stockId }
            // The same ids are loaded again unless the last load succeeded. A load cancelled
            // while Loading leaves that state behind, so asking again for the same ids retries.
            val isNeedReload = searchCommodityIds != lastRequestedCommodityIds
                    || _uiState.value.workingState != WorkingState.Loaded

            if (!isNeedReload) {
                // 不需重新請求時，直接回報目前狀態
                val hasItems = _uiState.value.items.isNotEmpty()
                // Reports from the cached state, so the caller gets the same event shape as after
                // a real fetch.
                _uiEvent.emit(SearchCommodityBrokerReportUiEvent.FetchBrokerReportFinished(hasItems))
                return@launch
            }

            // 更新上一次請求的股票ID清單
            lastRequestedCommodityIds = searchCommodityIds

            // 設置載入狀態
            _uiState.update {
                // Clearing items here keeps reports for the previous ids from showing while the
                // new ones load.
                it.copy(
                    workingState = WorkingState.Loading,
                    items = emptyList()
                )
            }

            withContext(dispatcherProvider.compute()) {
                // An empty search skips the use case and succeeds with no items, ending as Loaded
                // with an event of false.
                if (searchCommodityIds.isEmpty()) {
                    Result.success(emptyList())
                } else {
                    // For example, seven ids are all sent, with limit 5 and displayCnt 2 passed
                    // along for the use case to apply.
                    val useCaseRequest = GetBrokerReportsByCommoditiesUseCase.Request(
                        commodityIds = searchCommodityIds,
                        limit = MAX_COMMODITY_COUNT,
                        displayCnt = DISPLAY_BROKER_REPORT_COUNT
                    )
                    // The use case returns a Result, and map converts only a success value, so a
                    // failure passes through to onFailure unchanged.
                    getBrokerReportsByCommoditiesUseCase(useCaseRequest)
                        .map { responses ->
                            responses.brokerReports.map { it.toUiReport() }
                        }
                }
            }.onSuccess { items ->
                // 成功時更新 UI 狀態
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Loaded,
                        items = items
                    )
                }
                _uiEvent.emit(SearchCommodityBrokerReportUiEvent.FetchBrokerReportFinished(items.isNotEmpty()))
            }.onFailure {
                // A failed load is not kept, so asking again for the same ids retries.
                lastRequestedCommodityIds = null
                // 失敗時更新 UI 狀態
                _uiState.update {
                    // The state looks the same as an empty success; only the cleared
                    // lastRequestedCommodityIds tells the two apart.
                    it.copy(
                        workingState = WorkingState.Loaded,
                        items = emptyList()
                    )
                }
                _uiEvent.emit(SearchCommodityBrokerReportUiEvent.FetchBrokerReportFinished(false))
            }
        }
    }

}
