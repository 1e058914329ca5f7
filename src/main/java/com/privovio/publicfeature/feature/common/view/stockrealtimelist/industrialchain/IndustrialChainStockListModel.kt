/*
 * Builds the live stock list for one industrial chain. Given stock ids, it first fills rows with
 * names from the commodity query, then merges a realtime quote stream with the user's sort order
 * into one UI state flow. initStockList runs the collection job in the injected scope and
 * cancelStockList stops it. onClickHeader only writes the sort type into the state; the running
 * job picks it up through getSortedTypeFlow and re-sorts with the latest quotes. onClickStock
 * turns the current row order into a navigation event, and _uiState is the state shared by the job
 * and the click handlers.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.stock.board.GetStockBoardRealtimeDataUseCase
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListHeader
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListSortedType
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockListUiEvent
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockListUiState
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockRealtimeData
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 產業鏈股票領導族內容模型
 * @param getAppCommoditiesUseCase 查詢商品 UseCase
 * @param getStockBoardRealtimeDataUseCase 即時更新 UseCase
 * @param dispatcherProvider 排程池
 * @param industrialChainStockListCoroutineScope 長存的 coroutine scope
 */
class IndustrialChainStockListModel(
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getStockBoardRealtimeDataUseCase: GetStockBoardRealtimeDataUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val industrialChainStockListCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : IndustrialChainStockListModelDelegate {

    /**
     * Handle of the quote collection job. initStockList cancels and replaces it, and
     * cancelStockList cancels and clears it.
     */
    private var stockRealtimeBoardJob: Job? = null

    /**
     * Single source of UI state. The seeding step, the quote updates and onClickHeader all write
     * it, and getSortedTypeFlow reads it back, so sortedType is both an output and an input of the
     * pipeline.
     */
    @VisibleForTesting
    internal val _uiState = MutableStateFlow(IndustrialChainStockListUiState())

    override val industrialChainStockListUiState: StateFlow<IndustrialChainStockListUiState> =
        _uiState.asStateFlow()

    /**
     * gesture from ui
     */
    private val _event: MutableSharedFlow<IndustrialChainStockListUiEvent> = eventSharedFlow()

    /**
     * One-off events for the UI. Only onClickStock emits them.
     */
    override val industrialChainStockListUiEvent: SharedFlow<IndustrialChainStockListUiEvent> =
        _event.asSharedFlow()

    override fun initStockList(stockIds: List<String>) {
        // The previous job is cancelled first so that quotes for an older id list stop writing
        // into the shared state once the list changes.
        stockRealtimeBoardJob?.cancel()
        // flowOn moves combine and onStart onto the compute dispatcher. retryWithExponentialDelay
        // gets a predicate that allows retrying while attempt is below 5. A failure that still
        // reaches catch keeps the current rows but sets WorkingState.Error. catch only sees
        // upstream errors, not ones thrown inside collectLatest.
        stockRealtimeBoardJob = industrialChainStockListCoroutineScope.launch {
            // combine emits only after both sources have emitted. The sort flow emits at once from
            // the state, so the first row update arrives with the first quote snapshot, and each
            // later sort change re-emits with the last snapshot. collectLatest patches the rows
            // already in state, so quotes build on earlier values.
            combine(
                getSortedTypeFlow(),
                getStockBoardRealtimeDataUseCase.invoke(
                    parameter = GetStockBoardRealtimeDataUseCase.Request(
                        stockIds = stockIds,
                    ),
                )
            ) { sortedType, data ->
                sortedType to data.stockBoardItemRealtimeDataMap
            }.onStart {
                // Rows are seeded with ids and names before any quote arrives, so the list can
                // show as Loaded at once. updateRealtimePrice only patches existing rows, so ids
                // not seeded here never appear.
                val defaultStockRealtimeList: List<IndustrialChainStockRealtimeData> =
                    getInitDefaultStockList(stockIds)
                _uiState.update { state ->
                    state.copy(
                        industrialChainStockRealtimeDataList = defaultStockRealtimeList,
                        workingState = WorkingState.Loaded
                    )
                }
            }.flowOn(dispatcherProvider.compute())
                .retryWithExponentialDelay(predicate = { _, attempt ->
                    attempt < 5
                }).catch { e ->
                    _uiState.update { state ->
                        state.copy(
                            workingState = WorkingState.Error(e)
                        )
                    }
                }.collectLatest { (sortedType, pairData) ->
                    _uiState.update { state ->
                        state.copy(
                            industrialChainStockRealtimeDataList = state.industrialChainStockRealtimeDataList.updateRealtimePrice(
                                sortedType = sortedType,
                                stockRealtimeDataMap = pairData,
                            ),
                            workingState = WorkingState.Loaded
                        )
                    }
                }
        }
    }

    /**
     * 取得預設首次的股票資料
     * @param stockIds [List] 待初始化的股票編號 id
     * @return [List] 待初始化的股票編號 id 預設畫面初始畫面資料
     */
    @VisibleForTesting
    internal suspend fun getInitDefaultStockList(stockIds: List<String>): List<IndustrialChainStockRealtimeData> {
        // Blank and repeated ids are dropped only for the query. For example, ["2330", "", "2330"]
        // queries ["2330"] but still yields three rows, and the blank one gets an empty name.
        val filterIds = stockIds.filter { it.isNotBlank() }.distinct()
        // An empty id list skips the call. A failed result gives null through getOrNull and
        // becomes an empty map, so names fall back to empty strings instead of raising an error.
        val appCommodityMap =
            if (filterIds.isEmpty()) emptyMap()
            else getAppCommoditiesUseCase.invoke(
                request = GetAppCommoditiesUseCase.Request(
                    commodityIds = filterIds,
                    queryTypes = listOf(AppCommodityQueryType.TwStock),
                )
            ).getOrNull()?.commodityMap.orEmpty()
        // Maps over the original stockIds, so the output keeps the input order and length.
        return stockIds.map { stockId ->
            val name = appCommodityMap[stockId]?.commodityName.orEmpty()
            return@map IndustrialChainStockRealtimeData(
                stockId = stockId,
                stockName = name,
            )
        }
    }

    /**
     * The job is cancelled before this returns, so a following initStockList is not affected.
     */
    override fun cancelStockList() {
        // Clearing the handle makes a repeated cancel a no-op. The state, including the rows and
        // any sortedType, is left as it was.
        stockRealtimeBoardJob?.cancel()
        stockRealtimeBoardJob = null
    }

    override fun onClickHeader(header: StockRealtimeListHeader) {
        industrialChainStockListCoroutineScope.launch {
            // The current sort type is read inside the coroutine, at the moment it runs.
            val currentSortType = industrialChainStockListUiState.value.sortedType
            // Each header cycles through three states. Price goes None → PriceUpToDown →
            // PriceDownToUp → None. Coming from a PriceChanged order, it starts at PriceUpToDown.
            // Headers other than these two return without changing anything.
            val nextSortType = when (header) {
                StockRealtimeListHeader.Price -> {
                    when (currentSortType) {
                        StockRealtimeListSortedType.PriceUpToDown -> StockRealtimeListSortedType.PriceDownToUp
                        StockRealtimeListSortedType.PriceDownToUp -> StockRealtimeListSortedType.None
                        else -> StockRealtimeListSortedType.PriceUpToDown
                    }
                }
                StockRealtimeListHeader.PriceChanged -> {
                    when (currentSortType) {
                        StockRealtimeListSortedType.PriceChangedUpToDown -> StockRealtimeListSortedType.PriceChangedDownToUp
                        StockRealtimeListSortedType.PriceChangedDownToUp -> StockRealtimeListSortedType.None
                        else -> StockRealtimeListSortedType.PriceChangedUpToDown
                    }
                }
                else -> return@launch
            }
            // Only sortedType changes here. The re-sort happens in the initStockList job, so
            // without a running job that has received at least one quote, the rows keep their
            // order.
            _uiState.update { state ->
                state.copy(
                    sortedType = nextSortType
                )
            }
        }
    }

    /**
     * The selected row is found by stockId, so a newer quote replacing the clicked row still
     * matches it.
     */
    override fun onClickStock(stock: IndustrialChainStockRealtimeData) {
        industrialChainStockListCoroutineScope.launch {
            // Ids and names come from the rows in their current, possibly sorted, order, so
            // selectedIndex points into the order on screen.
            _event.emit(
                IndustrialChainStockListUiEvent.LinkToIndustrialChainStockPage(
                    stockIds = industrialChainStockListUiState.value.industrialChainStockRealtimeDataList.map { it.stockId },
                    stockNames = industrialChainStockListUiState.value.industrialChainStockRealtimeDataList.map { it.stockName },
                    selectedIndex = industrialChainStockListUiState.value.industrialChainStockRealtimeDataList.indexOfFirst {
                        // If the stock is no longer in the list, indexOfFirst yields -1.
                        it.stockId == stock.stockId
                    },
                )
            )
        }
    }

    /**
     * distinctUntilChanged stops row updates, which copy the state without touching sortedType,
     * from making combine re-emit and update the rows again.
     */
    private fun getSortedTypeFlow(): Flow<StockRealtimeListSortedType> {
        return _uiState.map { state ->
            state.sortedType
        }.distinctUntilChanged()
    }

    /**
     * 將股票資料平台型態轉換拉產業鏈股票資料型態
     * @receiver [StockBoardItemRealtimeData.DataType] 資料平台型態
     * @return [IndustrialChainStockRealtimeData.DataType] 產業鏈命名型態
     */
    private fun StockBoardItemRealtimeData.DataType.toUiType(): IndustrialChainStockRealtimeData.DataType {
        // A when expression over an enum must cover every value, so a new platform data type fails
        // to compile until it is mapped here.
        return when (this) {
            StockBoardItemRealtimeData.DataType.EmergingStock -> IndustrialChainStockRealtimeData.DataType.EmergingStock
            StockBoardItemRealtimeData.DataType.Stock -> IndustrialChainStockRealtimeData.DataType.Stock
        }
    }

    /**
     * 更新產業鏈即時股價裡面
     * @receiver [List] 股票列表
     * @param stockRealtimeDataMap [Map] 股票即時更新資料
     */
    @VisibleForTesting
    internal fun List<IndustrialChainStockRealtimeData>.updateRealtimePrice(
        sortedType: StockRealtimeListSortedType,
        stockRealtimeDataMap: Map<String, StockBoardItemRealtimeData>,
    ): List<IndustrialChainStockRealtimeData> {
        // Rows are matched to quotes by stockId. Rows that share an id get the same quote.
        return this.map { currentStock ->
            // 取得當前 stockId 最新股票價格移動資訊
            val newStockRealtimeInfo = stockRealtimeDataMap[currentStock.stockId]
            // A missing entry keeps the row's previous values, whether those are seeded defaults
            // or an older quote.
            if (newStockRealtimeInfo == null) {
                // 如果沒有最新股票資訊，則使用當前預設股票資訊
                currentStock
            } else {
                // Every quote field is overwritten from the new quote, while stockId and stockName
                // stay as seeded.
                currentStock.copy(
                    limitUp = newStockRealtimeInfo.limitUp,
                    limitDown = newStockRealtimeInfo.limitDown,
                    openPrice = newStockRealtimeInfo.openPrice,
                    highestPrice = newStockRealtimeInfo.highestPrice,
                    lowestPrice = newStockRealtimeInfo.lowestPrice,
                    closePrice = newStockRealtimeInfo.closePrice,
                    priceChanged = newStockRealtimeInfo.priceChanged,
                    priceQuoteChanged = newStockRealtimeInfo.priceQuoteChanged,
                    stockRealtimeChartImageUrl = newStockRealtimeInfo.stockRealtimeChartImageUrl,
                    timeInMillis = newStockRealtimeInfo.timeInMillis,
                    dataType = newStockRealtimeInfo.dataType.toUiType()
                )
            }
        }.sortedWith(sortedType.getSortTypeComparator())
    }

    /**
     * Every ordering used for the rows. Comparators that tie leave the equal rows in their current
     * relative order, because sortedWith is stable.
     */
    private fun StockRealtimeListSortedType.getSortTypeComparator(): Comparator<IndustrialChainStockRealtimeData> {
        return when (this) {
            // None sorts by stockId as a string rather than returning to input order. For example,
            // "9" sorts after "10".
            StockRealtimeListSortedType.None -> {
                compareBy(
                    nullsLast()
                ) { data ->
                    data.stockId
                }
            }
            // compareByDescending reverses nullsFirst, so rows without a price go last in both
            // directions. With close prices 20, null and 10, UpToDown gives 20, 10, null.
            StockRealtimeListSortedType.PriceUpToDown -> {
                compareByDescending(
                    nullsFirst()
                ) { data ->
                    data.closePrice
                }
            }
            // nullsLast with ascending order also puts rows without a price at the end. The same
            // prices give 10, 20, null here.
            StockRealtimeListSortedType.PriceDownToUp -> {
                compareBy(
                    nullsLast()
                ) { data ->
                    data.closePrice
                }
            }
            // Same null rule as the price orders, but keyed on priceQuoteChanged.
            StockRealtimeListSortedType.PriceChangedUpToDown -> {
                compareByDescending(
                    nullsFirst()
                ) { data ->
                    data.priceQuoteChanged
                }
            }

            // Ascending by priceQuoteChanged, with rows that lack a value at the end.
            StockRealtimeListSortedType.PriceChangedDownToUp -> {
                compareBy(
                    nullsLast()
                ) { data ->
                    data.priceQuoteChanged
                }
            }
        }
    }
}
