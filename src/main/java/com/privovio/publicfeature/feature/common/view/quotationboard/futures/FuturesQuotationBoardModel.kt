/*
 * Streams realtime calculations for one futures commodity and turns them into the quotation
 * board's UI state. The use case's flow is retried with exponential delay, mapped into an
 * IndexQuotationBoardUiState off the main path on the compute dispatcher, then merged into a
 * single MutableStateFlow that callers read through the read-only futuresQuotationBoardUiState.
 * The running collection is kept in a Job so a later init call can replace it, and it lives in the
 * injected closeable scope.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.futures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.data.CalculationDataType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * 期貨看板功能實作
 */
class FuturesQuotationBoardModel(
    private val getFuturesCalculationRealtimeUseCase: GetFuturesCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val futuresQuotationBoardCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : FuturesQuotationBoardModelDelegate {

    /**
     * Holds default values until the first emission arrives, and keeps the previous commodity's
     * values after a re-init until the new stream emits.
     */
    private val _uiState = MutableStateFlow(
        IndexQuotationBoardUiState()
    )

    /**
     * Read-only view, so only the collection launched by initFuturesQuotationBoard writes the
     * state.
     */
    override val futuresQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState> =
        _uiState.asStateFlow()

    /**
     * Null before the first init call.
     */
    private var futuresQuotationJob: Job? = null

    /**
     * Each call cancels the previous collection and launches a new one in the shared scope, which
     * writes into the state. Once retries run out, the catch below ends that collection silently and
     * the state keeps its last values.
     */
    override fun initFuturesQuotationBoard(commodityId: String) {
        // Without this cancel, a stream for an earlier commodity would keep running and its
        // emissions could overwrite the new commodity's values.
        futuresQuotationJob?.cancel()
        // Retry sits before map, so it only re-subscribes on errors from the use case's flow;
        // errors thrown in map or onEach go straight to the catch.
        futuresQuotationJob = GetFuturesCalculationRealtimeUseCase.Request(
            commodityIds = listOf(commodityId),// 商品代碼
            dataType = GetFuturesCalculationRealtimeUseCase.Request.DataType.Today.Both
        ).let(getFuturesCalculationRealtimeUseCase::invoke)
            .retryWithExponentialDelay(
                maxDelay = 64L,
                predicate = { _, attempt ->
                    // 最多重試 5 次
                    attempt < 5
                }
            )
            .map {
                // If the emission has no entry for this id, every price and volume field becomes
                // null and isVirtualCommodity becomes false, while dataType is still Futures.
                val calculation = it.calculations[commodityId]
                IndexQuotationBoardUiState(
                    openingPrice = calculation?.openingPrice,// 開盤價
                    highestPrice = calculation?.highestPrice,// 最高價
                    lowestPrice = calculation?.lowestPrice,// 最低價
                    closePrice = calculation?.closePrice,// 成交點數
                    priceChanged = calculation?.priceChanged,// 漲跌點
                    priceQuoteChanged = calculation?.priceQuoteChanged,// 漲跌幅度
                    tradeDate = calculation?.tradeDate,// 資料時間
                    accumulationTotalPrice = calculation?.totalVolume?.toDouble(),// 累積成交量
                    totalPrice = calculation?.volume?.toDouble(),// 交易量
                    isVirtualCommodity = calculation?.calculationDataType == CalculationDataType.Virtual,// 是否為虛擬商品
                    dataType = IndexQuotationBoardDataType.Futures
                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { data ->
                _uiState.update {
                    // Runs after flowOn, so in the scope's own context; fields not named here keep
                    // their current values.
                    it.copy(
                        openingPrice = data.openingPrice,// 開盤價
                        highestPrice = data.highestPrice,// 最高價
                        lowestPrice = data.lowestPrice,// 最低價
                        closePrice = data.closePrice,// 成交點數
                        priceChanged = data.priceChanged,// 漲跌點
                        priceQuoteChanged = data.priceQuoteChanged,// 漲跌幅度
                        tradeDate = data.tradeDate,
                        accumulationTotalPrice = data.accumulationTotalPrice,// 累積成交量
                        totalPrice = data.totalPrice,// 交易量
                        isVirtualCommodity = data.isVirtualCommodity,// 是否為虛擬商品
                        dataType = data.dataType
                    )
                }
            }
            .catch {
                // 忽略錯誤，預防例外發生
            }
            .launchIn(futuresQuotationBoardCoroutineScope)
    }
}
