/*
 * Loads a paged list of sell-side deal points for a set of brokers and lets the user edit a row's
 * prices or dates, or delete it. The screen sends every action through setUiRequest. The first
 * fetch and each load-more read one page of deal points, look up stock names in one batch, and
 * turn each deal into a row with profit, ROI and averages. Rows, brokers, loading state and the
 * dialog live in the single uiState flow, while errors and update or delete success go out once on
 * uiEvent. Edits and deletes call the remote use case first and change the list only when that
 * call succeeds.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.DeleteBrokerInventoryDealPointUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.GetBrokerInventoryAllDealPointsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.UpdateBrokerInventoryDealPointUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.BrokerInventoryDealPoint
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointBrokerData
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointSortedType
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointStockAction
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.toUiInventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.data.toUseCaseTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.data.getInventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementDialogType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementSnackbarType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiEvent
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiRequest
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiState
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.toUiTransactionType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.toUseCaseTransactionType
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent

import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes the four use cases it calls, plus a dispatcher provider that defaults to
 * DefaultDispatcherProvider and sets where compute() work runs.
 */
class InventoryOffsetStatementViewModel(
    private val getBrokerInventoryAllDealPointsUseCase: GetBrokerInventoryAllDealPointsUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val updateBrokerInventoryDealPointUseCase: UpdateBrokerInventoryDealPointUseCase,
    private val deleteBrokerInventoryDealPointUseCase: DeleteBrokerInventoryDealPointUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    companion object {
        /**
         * Number of deal points asked for per page, used for both the first fetch and each
         * load-more.
         */
        private const val OFFSET_STATEMENT_FETCH_COUNT = 30
    }

    /**
     * Every change goes through update, so coroutines that finish close together each apply their
     * copy to the latest value rather than to a stale one.
     */
    private val _uiState = MutableStateFlow(InventoryOffsetStatementUiState())
    val uiState: StateFlow<InventoryOffsetStatementUiState> = _uiState.asStateFlow()

    /**
     * Carries outcomes sent once per action instead of stored in uiState: errors, UpdateSuccess
     * and DeleteSuccess.
     */
    private val _uiEvent = eventSharedFlow<InventoryOffsetStatementUiEvent>()
    val uiEvent: SharedFlow<InventoryOffsetStatementUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Single entry point from the screen; each request type is handed to one private handler.
     */
    fun setUiRequest(request: InventoryOffsetStatementUiRequest) {
        when (request) {
            is InventoryOffsetStatementUiRequest.FetchOffsetStatement -> {
                fetchOffsetStatement(request.brokers)
            }

            InventoryOffsetStatementUiRequest.LoadMoreOffsetStatements -> {
                loadMoreOffsetStatements()
            }

            is InventoryOffsetStatementUiRequest.UpdateAverageBuyPrice -> {
                updateAverageBuyPrice(
                    item = request.item,
                    averageBuyPrice = request.averageBuyPrice
                )
            }

            is InventoryOffsetStatementUiRequest.UpdateAverageSellPrice -> {
                updateAverageSellPrice(
                    item = request.item,
                    averageSellPrice = request.averageSellPrice
                )
            }

            is InventoryOffsetStatementUiRequest.UpdateBuyDate -> {
                updateBuyDate(
                    item = request.item,
                    buyDate = request.buyDate
                )
            }

            is InventoryOffsetStatementUiRequest.UpdateSellDate -> {
                updateSellDate(
                    item = request.item,
                    sellDate = request.sellDate
                )
            }

            InventoryOffsetStatementUiRequest.DismissSnackbar -> {
                dismissSnackbar()
            }

            is InventoryOffsetStatementUiRequest.TryDeleteOffsetStatementItem -> {
                tryDeleteOffsetStatementItem(request.item)
            }

            is InventoryOffsetStatementUiRequest.DeleteOffsetStatementItem -> {
                deleteOffsetStatementItem(request.item)
            }

            InventoryOffsetStatementUiRequest.DismissDialog -> {
                dismissDialog()
            }

            InventoryOffsetStatementUiRequest.RefreshPage -> {
                refreshPage()
            }
        }
    }

    private var fetchOffsetStatementJob: Job? = null
    private fun fetchOffsetStatement(brokers: List<InventoryBroker>) {
        // A fetch or refresh that arrives while one is already loading is dropped rather than
        // restarted.
        if (_uiState.value.workingState == WorkingState.Loading) return
        fetchOffsetStatementJob?.cancel()

        // Loading is set before launching, so the guard above sees it at once, even before the
        // coroutine starts.
        _uiState.update { it.copy(workingState = WorkingState.Loading) }

        // The job is kept so a later fetch can cancel it.
        fetchOffsetStatementJob = viewModelScope.launch {
            withContext(dispatcherProvider.compute()) {
                // An exception from the deal-point call or the name lookup becomes a failed Result
                // and is handled below, instead of ending the scope.
                runCatching {
                    // Start from the newest deal
                    getInventoryOffsetStatements(
                        brokers = brokers,
                        defaultDealNo = Int.MAX_VALUE
                    )
                }
            }.onSuccess { latestOffsetStatementItems ->
                loadMoreOffsetStatementsJob?.cancel()
                // The new first page replaces the whole list and stores the brokers, which
                // load-more and refresh later reuse. A running load-more is cancelled just before
                // this, so its page, built from the old list, is not appended afterwards.
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Loaded,
                        brokers = brokers,
                        offsetStatementItems = latestOffsetStatementItems
                    )
                }
            }.onFailure { error ->
                _uiState.update { it.copy(workingState = WorkingState.Error(error)) }
                // A failed fetch is both stored in state and emitted as an event; load-more
                // failures below only emit.
                _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(error))
            }
        }
    }

    private var loadMoreOffsetStatementsJob: Job? = null
    private fun loadMoreOffsetStatements() {
        // Only one load-more runs at a time; repeated end-of-list requests while one is running
        // are ignored.
        if (loadMoreOffsetStatementsJob?.isActive == true) return
        // State is read once, so the brokers and the oldest deal number come from the same
        // snapshot.
        val currentUiState = _uiState.value
        // Continue below the oldest deal shown so far
        val lastOffsetStatementDealNo =
            currentUiState.offsetStatementItems.minOfOrNull { it.dealNo } ?: return
        // If the list is empty, the elvis above returns, so load-more never runs before a first
        // page exists. Example: rows with deal numbers 120, 95 and 101 send 95 as the default deal
        // number.
        loadMoreOffsetStatementsJob = viewModelScope.launch {
            withContext(dispatcherProvider.compute()) {
                runCatching {
                    getInventoryOffsetStatements(
                        brokers = currentUiState.brokers,
                        defaultDealNo = lastOffsetStatementDealNo
                    )
                }
            }.onSuccess { newOffsetStatementItems ->
                _uiState.update {
                    // The new page is appended to whatever list is current when it arrives;
                    // nothing here re-sorts or removes duplicates.
                    it.copy(offsetStatementItems = it.offsetStatementItems + newOffsetStatementItems)
                }
            }.onFailure { error ->
                _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(error))
            }
        }
    }

    /**
     * Fetches one page of sell deal points for the brokers, starting at defaultDealNo in
     * descending order. It then resolves stock names and returns rows with the newest sell date
     * first. A failed deal-point call is rethrown by getOrThrow, so the caller's runCatching
     * reports it.
     */
    private suspend fun getInventoryOffsetStatements(
        brokers: List<InventoryBroker>,
        defaultDealNo: Int
    ): List<InventoryOffsetStatementItem> {
        // With no brokers, no request is made; a fetch then ends as Loaded with an empty list.
        if (brokers.isEmpty()) return emptyList()
        val request = GetBrokerInventoryAllDealPointsUseCase.Request(
            brokerDataList = brokers.toUseCaseDealPointDataList(),
            stockActions = listOf(DealPointStockAction.Sell),
            defaultDealNo = defaultDealNo,
            count = OFFSET_STATEMENT_FETCH_COUNT,
            sortedType = DealPointSortedType.Descending
        )
        val inventoryOffsetStatements =
            getBrokerInventoryAllDealPointsUseCase.invoke(request).getOrThrow()
        // Names for every stock id on the page are looked up in one batch call.
        val stockIdNameMap = inventoryOffsetStatements.dealPointList.map { it.stockId }.toStockNameMap()
        // The rows are ordered by sell date, while paging is keyed on the smallest deal number, so
        // these two orders are tracked separately.
        return inventoryOffsetStatements.dealPointList.toUiOffsetStatementItems(stockIdNameMap)
            .sortedByDescending { it.sellDate }
    }

    /**
     * Builds a map from stock id to display name. Blank ids are dropped and duplicates merged
     * before the query, so ids A, blank and A query only A.
     */
    private suspend fun List<String>.toStockNameMap(): Map<String, String> {
        val codes = filter { it.isNotBlank() }.distinct()
        if (codes.isEmpty()) return emptyMap()
        // getOrNull turns a failed name lookup into an empty map, so missing names leave stockName
        // null instead of failing the whole page.
        val commodityMap: Map<String, AppCommodity> = getAppCommoditiesUseCase(
            GetAppCommoditiesUseCase.Request(
                commodityIds = codes,
                queryTypes = listOf(AppCommodityQueryType.TwStock)
            )
        ).getOrNull()?.commodityMap.orEmpty()
        // Ids with no commodity, or with a blank name, are left out of the map.
        return codes.mapNotNull { code ->
            commodityMap[code]?.commodityName?.takeIf { it.isNotBlank() }?.let { code to it }
        }.toMap()
    }

    /**
     * Keeps only the broker and sub-broker ids the deal-point request needs.
     */
    private fun List<InventoryBroker>.toUseCaseDealPointDataList(): List<DealPointBrokerData> {
        return map { broker ->
            DealPointBrokerData(
                brokerId = broker.brokerId,
                subBrokerId = broker.subBrokerId
            )
        }
    }

    private fun List<BrokerInventoryDealPoint>.toUiOffsetStatementItems(
        stockIdNameMap: Map<String, String>
    ): List<InventoryOffsetStatementItem> {
        return map { dealPoint ->
            val stockId = dealPoint.stockId
            val stockName = stockIdNameMap[stockId]
            val buyTradeTotalCost = dealPoint.buyTradeTotalCost
            val tradeAmount = dealPoint.amount
            val tradeTotalCost = dealPoint.tradeTotalCost
            // Realized profit is sell total minus buy total: a sell of 12,000 against a buy of
            // 10,000 gives 2,000, and calculateRoi then gives 20.0.
            val profitAndLoss = tradeTotalCost - buyTradeTotalCost
            val roi = calculateRoi(
                totalProfitAndLoss = profitAndLoss,
                buyTotalCost = buyTradeTotalCost
            )
            // Averages divide each total by the share amount, so 12,000 over 1,000 shares gives
            // 12.0; a zero amount yields 0.0 instead of dividing by zero. holdingDays comes from
            // the sell and buy dates through getDaysDifferent, the same call the date edits use.
            InventoryOffsetStatementItem(
                dealNo = dealPoint.dealNo,
                stockId = stockId,
                stockName = stockName,
                holdingType = dealPoint.tradeType.toUiInventoryHoldingType(),
                totalProfitAndLoss = profitAndLoss,
                roi = roi,
                offsetTradeType = dealPoint.getInventoryOffsetTradeType(),
                shareholdings = tradeAmount,
                averageBuyPrice = if (tradeAmount == 0L) 0.0
                else buyTradeTotalCost / tradeAmount,
                averageSellPrice = if (tradeAmount == 0L) 0.0
                else tradeTotalCost / tradeAmount,
                buyDate = dealPoint.buyTradeDate,
                sellDate = dealPoint.tradeDate,
                holdingDays = dealPoint.tradeDate.getDaysDifferent(dealPoint.buyTradeDate),
                brokerId = dealPoint.brokerId,
                brokerName = dealPoint.brokerShortName,
                transactionType = dealPoint.transactionType
                    .toUiTransactionType(),
                isLiquidate = dealPoint.isLiquidate,
                isClosed = dealPoint.isClosed
            )
        }
    }

    /**
     * Returns ROI as a percentage, or null when the buy cost is 0.0, since that division would
     * give infinity or NaN. Example: -500 over 10,000 gives -5.0.
     */
    private fun calculateRoi(totalProfitAndLoss: Double, buyTotalCost: Double): Double? {
        if (buyTotalCost == 0.0) return null
        return (totalProfitAndLoss / buyTotalCost) * 100
    }

    /**
     * Parses the typed price and sends the full edited row to the server; on success it replaces
     * the row and emits UpdateSuccess. indexOf matches by equality against the current list, so an
     * item that no longer equals any row is ignored. Text that does not parse as a number, such as
     * 12,5, returns silently with no event.
     */
    private fun updateAverageBuyPrice(
        item: InventoryOffsetStatementItem,
        averageBuyPrice: String
    ) {
        val currentUiState = _uiState.value
        val currentOffsetStatementItems = currentUiState.offsetStatementItems
        val index = currentOffsetStatementItems.indexOf(item)

        if (index != -1) {
            val price = averageBuyPrice.toDoubleOrNull() ?: return
            viewModelScope.launch {
                withContext(dispatcherProvider.compute()) {
                    runCatching {
                        // The copy starts from the snapshot row, which equals the request item
                        // because indexOf matched it.
                        val latestItem = currentOffsetStatementItems[index].copy(
                            averageBuyPrice = price
                        )
                        // The edited row is built first but is merged into the current list, by
                        // deal number, only after the remote update succeeds. On failure the UI
                        // keeps the old values and only an error event is sent.
                        updateBrokerInventoryDealPointUseCase(
                            request = latestItem.toUseCaseUpdateDealPointRequest()
                        ).getOrThrow()
                        latestItem
                    }
                }.onSuccess { latestItem ->
                    replaceRow(latestItem)
                    _uiEvent.emit(InventoryOffsetStatementUiEvent.UpdateSuccess)
                }.onFailure {
                    _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(it))
                }
            }
        }
    }

    /**
     * Follows the same flow as the buy price edit but changes averageSellPrice, so the request
     * sends averageSellPrice times shareholdings as the sell total.
     */
    private fun updateAverageSellPrice(
        item: InventoryOffsetStatementItem,
        averageSellPrice: String
    ) {
        val currentUiState = _uiState.value
        val currentOffsetStatementItems = currentUiState.offsetStatementItems
        val index = currentOffsetStatementItems.indexOf(item)

        if (index != -1) {
            val price = averageSellPrice.toDoubleOrNull() ?: return
            viewModelScope.launch {
                withContext(dispatcherProvider.compute()) {
                    runCatching {
                        val latestItem = currentOffsetStatementItems[index].copy(
                            averageSellPrice = price
                        )
                        updateBrokerInventoryDealPointUseCase(
                            request = latestItem.toUseCaseUpdateDealPointRequest()
                        ).getOrThrow()
                        latestItem
                    }
                }.onSuccess { latestItem ->
                    replaceRow(latestItem)
                    _uiEvent.emit(InventoryOffsetStatementUiEvent.UpdateSuccess)
                }.onFailure {
                    _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(it))
                }
            }
        }
    }

    /**
     * Changes the buy date and recomputes holdingDays against the row's current sell date, then
     * syncs and replaces the row as the price edits do. The new date is not checked against the
     * sell date here.
     */
    private fun updateBuyDate(
        item: InventoryOffsetStatementItem,
        buyDate: Calendar
    ) {
        val currentUiState = _uiState.value
        val currentOffsetStatementItems = currentUiState.offsetStatementItems
        val index = currentOffsetStatementItems.indexOf(item)

        if (index != -1) {
            val sellDate = _uiState.value.offsetStatementItems[index].sellDate
            viewModelScope.launch {
                withContext(dispatcherProvider.compute()) {
                    runCatching {
                        val latestItem = currentOffsetStatementItems[index].copy(
                            buyDate = buyDate,
                            holdingDays = sellDate.getDaysDifferent(buyDate)
                        )
                        updateBrokerInventoryDealPointUseCase(
                            request = latestItem.toUseCaseUpdateDealPointRequest()
                        ).getOrThrow()
                        latestItem
                    }
                }.onSuccess { latestItem ->
                    replaceRow(latestItem)
                    _uiEvent.emit(InventoryOffsetStatementUiEvent.UpdateSuccess)
                }.onFailure {
                    _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(it))
                }
            }
        }
    }

    /**
     * Mirrors updateBuyDate: keeps the row's buy date and recomputes holdingDays from the new sell
     * date.
     */
    private fun updateSellDate(
        item: InventoryOffsetStatementItem,
        sellDate: Calendar
    ) {
        val currentUiState = _uiState.value
        val currentOffsetStatementItems = currentUiState.offsetStatementItems
        val index = currentOffsetStatementItems.indexOf(item)

        if (index != -1) {
            val buyDate = _uiState.value.offsetStatementItems[index].buyDate
            viewModelScope.launch {
                withContext(dispatcherProvider.compute()) {
                    runCatching {
                        val latestItem = currentOffsetStatementItems[index].copy(
                            sellDate = sellDate,
                            holdingDays = sellDate.getDaysDifferent(buyDate)
                        )
                        updateBrokerInventoryDealPointUseCase(
                            request = latestItem.toUseCaseUpdateDealPointRequest()
                        ).getOrThrow()
                        latestItem
                    }
                }.onSuccess { latestItem ->
                    replaceRow(latestItem)
                    _uiEvent.emit(InventoryOffsetStatementUiEvent.UpdateSuccess)
                }.onFailure {
                    _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(it))
                }
            }
        }
    }

    // Swaps in the edited row by deal number in the list as it is now, so other rows loaded or
    // changed while the remote update ran are kept.
    private fun replaceRow(edited: InventoryOffsetStatementItem) = _uiState.update {
        // If the row was deleted while the update ran, no deal number matches and the list stays
        // as it is.
        it.copy(offsetStatementItems = it.offsetStatementItems.map { row ->
            if (row.dealNo == edited.dealNo) edited else row
        })
    }

    /**
     * Rebuilds the totals from the averages, so an edited average changes the stored total: an
     * average buy of 12.5 on 1,000 shares sends a buy total of 12,500. Both dates are sent as
     * epoch milliseconds taken from their Calendar values.
     */
    private fun InventoryOffsetStatementItem.toUseCaseUpdateDealPointRequest(): UpdateBrokerInventoryDealPointUseCase.Request {
        return UpdateBrokerInventoryDealPointUseCase.Request(
            dealNo = dealNo.toLong(),
            tradeDateInMillis = sellDate.timeInMillis,
            stockId = stockId,
            tradeType = holdingType.toUseCaseTradeType(),
            transactionType = transactionType.toUseCaseTransactionType(),
            amount = shareholdings,
            tradeTotalCost = averageSellPrice * shareholdings,
            buyTradeDateInMillis = buyDate.timeInMillis,
            buyTradeTotalCost = averageBuyPrice * shareholdings,
            isLiquidate = isLiquidate,
            brokerId = brokerId,
            brokerShortName = brokerName,
            isClosed = isClosed
        )
    }

    /**
     * Only opens the confirmation dialog holding the item; nothing is deleted until a
     * DeleteOffsetStatementItem request arrives.
     */
    private fun tryDeleteOffsetStatementItem(item: InventoryOffsetStatementItem) {
        _uiState.update {
            it.copy(dialogType = InventoryOffsetStatementDialogType.Delete(item))
        }
    }

    /**
     * Deletes by deal number on the server, then drops every row with that deal number from the
     * list. Unlike a fetch, this is not blocked by the Loading state.
     */
    private fun deleteOffsetStatementItem(item: InventoryOffsetStatementItem) {
        viewModelScope.launch {
            withContext(dispatcherProvider.compute()) {
                runCatching {
                    val request = DeleteBrokerInventoryDealPointUseCase.Request(
                        dealNo = item.dealNo.toLong()
                    )
                    deleteBrokerInventoryDealPointUseCase(request).getOrThrow()
                    // The state is read only after the delete call returns, so rows appended in
                    // the meantime are kept.
                    _uiState.value.offsetStatementItems.filter {
                        it.dealNo != item.dealNo
                    }
                }
            }.onSuccess { newItems ->
                _uiState.update {
                    it.copy(
                        offsetStatementItems = newItems,
                        dialogType = InventoryOffsetStatementDialogType.None
                    )
                }
                _uiEvent.emit(InventoryOffsetStatementUiEvent.DeleteSuccess)
            }.onFailure {
                // The dialog is closed on failure as well, so the user must open it again to
                // retry.
                dismissDialog()
                _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(it))
            }
        }
    }

    /**
     * Resets only the snackbar to None and leaves the rest of the state as it is.
     */
    private fun dismissSnackbar() {
        _uiState.update {
            it.copy(snackbarType = InventoryOffsetStatementSnackbarType.None)
        }
    }

    private fun dismissDialog() {
        _uiState.update {
            it.copy(dialogType = InventoryOffsetStatementDialogType.None)
        }
    }

    /**
     * Reuses the brokers saved by the last successful fetch and passes the same Loading guard, so
     * a refresh during a fetch is dropped.
     */
    private fun refreshPage() {
        val currentUiState = _uiState.value
        fetchOffsetStatement(
            brokers = currentUiState.brokers
        )
    }
}
