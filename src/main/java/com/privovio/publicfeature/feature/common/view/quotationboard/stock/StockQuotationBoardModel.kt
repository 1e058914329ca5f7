/*
 * Builds one stock quotation board UI state for a single commodity id by merging four independent
 * sources: stock status (market type and trading flags), realtime calculation (prices and volume),
 * realtime commodity (price limits) and an app commodity lookup. Each source runs as its own job
 * in the shared closeable scope and writes only its own fields into one MutableStateFlow through
 * update and copy, so results can arrive in any order without overwriting each other. Calling
 * initStockQuotationBoard again cancels the running jobs, resets the state and starts over for the
 * new id.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.State
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data.StockQuotationBoardInfo
import com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data.StockQuotationBoardType
import com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data.StockQuotationBoardUiState
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Stock quotation board model
 * */
class StockQuotationBoardModel(
    private val getStockStatusUseCase: GetStockStatusUseCase,
    private val getCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getStockCommodityRealtimeUseCase: GetStockCommodityRealtimeUseCase,
    private val getAppCommodityByIdUseCase: GetAppCommodityByIdUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockQuotationBoardCoroutineScopeScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StockQuotationBoardModelDelegate {
    /**
     * Jobs are kept so the next init can cancel them; otherwise the previous commodity's streams
     * would keep writing into the shared state.
     */
    private var stockStatusJob: Job? = null
    private var calculationJob: Job? = null
    private var commodityJob: Job? = null
    private var appCommodityJob: Job? = null
    /**
     * Single shared state; every stream below copies in only its own fields, leaving the rest
     * untouched.
     */
    private val _uiState: MutableStateFlow<StockQuotationBoardUiState> =
        MutableStateFlow(StockQuotationBoardUiState())

    override val stockQuotationBoardUiState: StateFlow<StockQuotationBoardUiState> =
        _uiState.asStateFlow()

    /**
     * Cancelling comes before the reset so streams for the old id stop before the state is cleared
     * for the new one.
     */
    override fun initStockQuotationBoard(commodityId: String) {
        stockStatusJob?.cancel()
        calculationJob?.cancel()
        commodityJob?.cancel()
        appCommodityJob?.cancel()
        _uiState.value = StockQuotationBoardUiState()

        // One-shot flow; getOrThrow turns a failed result into an exception so the retry operator
        // below can see it.
        val stockStatusFlow = flow {
            emit(getStockStatusUseCase.invoke(commodityId).getOrThrow())
        }
        stockStatusJob = stockStatusFlow
            .map {
                // If the returned list has no entry for this id, an empty state is produced, and
                // onEach then writes that empty state's default info.
                val stockStatus = it.firstOrNull { stock ->
                    stock.stockId == commodityId
                } ?: return@map StockQuotationBoardUiState()

                // Twse is checked first, so a status that holds both Twse and Tpex Mainboard maps
                // to Tse; any other state set maps to None.
                val stockQuotationBoardType = when {
                    stockStatus.states.contains(State.Market.Twse) -> StockQuotationBoardType.Tse
                    stockStatus.states.contains(State.Market.Tpex.Mainboard) -> StockQuotationBoardType.Otc
                    else -> StockQuotationBoardType.None
                }
                // Each flag is true only if the matching State value is present in the status set.
                val stockQuotationBoardInfo = StockQuotationBoardInfo(
                    type = stockQuotationBoardType,
                    canDayTrade = stockStatus.states.contains(State.DayTrading.Available),
                    hasFutures = stockStatus.states.contains(State.Future),
                    hasWarrants = stockStatus.states.contains(State.Warrant),
                )

                // Only stockQuotationBoardInfo from this state is used; onEach ignores its other
                // fields.
                StockQuotationBoardUiState(stockQuotationBoardInfo)
            }
            .retryWithExponentialDelay(predicate = { throwable, retryCount ->
                retryCount < 5
            })
            .catch { throwable -> Unit }
            .flowOn(dispatcherProvider.compute())
            .onEach { result ->
                _uiState.update { state ->
                    state.copy(stockQuotationBoardInfo = result.stockQuotationBoardInfo)
                }
            }
            .launchIn(scope = stockQuotationBoardCoroutineScopeScope)

        val ids = listOf(commodityId)
        val request = GetStockCalculationRealtimeUseCase.Request(commodityIds = ids)
        // Continuous stream, retried before mapping with the delay capped by maxDelay; the retry
        // stops once the predicate sees a count of 5.
        calculationJob = getCalculationRealtimeUseCase.invoke(request)
            .retryWithExponentialDelay(maxDelay = 64, predicate = { throwable, retryCount ->
                retryCount < 5
            })
            .map {
                // A missing id yields an empty state, so the copy below overwrites all price
                // fields with that state's defaults.
                val calculation = it.calculations[commodityId] ?: return@map StockQuotationBoardUiState()
                StockQuotationBoardUiState(
                    openingPrice = calculation.openingPrice,
                    highestPrice = calculation.highestPrice,
                    lowestPrice = calculation.lowestPrice,
                    closePrice = calculation.closePrice,
                    priceChanged = calculation.priceChanged,
                    priceQuoteChanged = calculation.priceQuoteChanged,
                    tradeDate = calculation.tradeDate,
                    dealAmount = calculation.dealAmount,
                    totalVolume = calculation.totalVolume,
                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { result ->
                _uiState.update {
                    // Copies only the price and volume fields, so board info, limits and commodity
                    // set by the other jobs survive.
                    it.copy(
                        openingPrice = result.openingPrice,
                        highestPrice = result.highestPrice,
                        lowestPrice = result.lowestPrice,
                        closePrice = result.closePrice,
                        priceChanged = result.priceChanged,
                        priceQuoteChanged = result.priceQuoteChanged,
                        tradeDate = result.tradeDate,
                        dealAmount = result.dealAmount,
                        totalVolume = result.totalVolume,
                    )
                }
            }
            .catch { throwable -> }
            .launchIn(scope = stockQuotationBoardCoroutineScopeScope)

        // Reuses the same single-id list as the calculation request.
        val requestStockCommodity = GetStockCommodityRealtimeUseCase.Request(commodityIds = ids)
        commodityJob = getStockCommodityRealtimeUseCase.invoke(requestStockCommodity)
            .map {
                // Yields null when the id is missing, which clears both limits below.
                it.commodities[commodityId]
            }
            .retryWithExponentialDelay(predicate = { throwable, retryCount ->
                retryCount < 5
            })
            .flowOn(dispatcherProvider.compute())
            .onEach {
                _uiState.update { state ->
                    state.copy(
                        limitUp = it?.limitUp?.toDouble(),
                        limitDown = it?.limitDown?.toDouble()
                    )
                }
            }
            .launchIn(scope = stockQuotationBoardCoroutineScopeScope)

        // One-shot lookup with no retry; getOrNull makes a failed result store a null commodity.
        appCommodityJob = stockQuotationBoardCoroutineScopeScope.launch {
            val commodity = getAppCommodityByIdUseCase
                .invoke(request = GetAppCommodityByIdUseCase.Request(commodityId = commodityId))
                .getOrNull()
                ?.commodity
            _uiState.update { state ->
                state.copy(commodity = commodity)
            }
        }
    }
}
