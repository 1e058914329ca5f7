/*
 * Streams realtime night-session futures calculations for one commodity and turns them into
 * quotation board state. The use case's flow is retried, mapped to an IndexQuotationBoardUiState
 * on the compute dispatcher, then merged into a private MutableStateFlow that callers read through
 * futuresNightQuotationBoardUiState. Collection starts only when initFuturesNightQuotationBoard is
 * called and runs in the injected CloseableCoroutineScope. An error that outlasts the retries ends
 * the collection, and nothing more arrives until init is called again.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.futuresnight

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationRealtimeUseCase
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
 * 夜間期指資訊看板的邏輯層
 */
class FuturesNightQuotationBoardModel(
    private val getFuturesNightCalculationRealtimeUseCase: GetFuturesNightCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val futuresNightQuotationBoardCoroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope()
) : FuturesNightQuotationBoardModelDelegate {

    /**
     * Holds a default IndexQuotationBoardUiState until the first response, and only the collector
     * below writes to it.
     */
    private val _uiState: MutableStateFlow<IndexQuotationBoardUiState> =
        MutableStateFlow(IndexQuotationBoardUiState())

    override val futuresNightQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState> =
        _uiState.asStateFlow()

    /**
     * Stays null until the first init call, and afterwards always points at the most recent
     * collection so a re-init can cancel it.
     */
    private var futuresNightQuotationBoardJob: Job? = null

    override fun initFuturesNightQuotationBoard(commodityId: String) {
        // Each call cancels the previous collection before launching a new one in the scope, so
        // only one collector writes to the state. The upstream is retried while attempt is below 5,
        // with the delay capped at 64.
        futuresNightQuotationBoardJob?.cancel()
        // The request carries a single-item list, so each response is looked up by that same
        // commodityId below.
        futuresNightQuotationBoardJob = getFuturesNightCalculationRealtimeUseCase.invoke(
            GetFuturesNightCalculationRealtimeUseCase.Request(commodityIds = listOf(commodityId))
        ).retryWithExponentialDelay(
            maxDelay = 64L,
            predicate = { _, attempt ->
                // 最多重試 5 次
                attempt < 5
            }
        ).map { response ->
            val calculation = response.calculations[commodityId]
            // If the response has no entry for the id, calculation is null and every price field
            // becomes null, which clears those fields on the board rather than keeping old values.
            // The board's accumulationTotalPrice comes from totalVolume and totalPrice from
            // volume, both converted to Double.
            IndexQuotationBoardUiState(
                openingPrice = calculation?.openingPrice,
                highestPrice = calculation?.highestPrice,
                lowestPrice = calculation?.lowestPrice,
                closePrice = calculation?.closePrice,
                priceChanged = calculation?.priceChanged,
                priceQuoteChanged = calculation?.priceQuoteChanged,
                tradeDate = calculation?.tradeDate,
                accumulationTotalPrice = calculation?.totalVolume?.toDouble(),
                totalPrice = calculation?.volume?.toDouble()
            )
        }.flowOn(dispatcherProvider.compute()).onEach {
            // This update runs in the scope's own context, because flowOn moves only the upstream
            // retry and map work to the compute dispatcher. It copies onto the current state, so
            // fields not listed here are kept, and it tags the result as non-virtual FuturesNight
            // data. Because catch sits after onEach, it also swallows a failure thrown here.
            _uiState.update { indexQuotationBoardUiState ->
                indexQuotationBoardUiState.copy(
                    openingPrice = it.openingPrice,
                    highestPrice = it.highestPrice,
                    lowestPrice = it.lowestPrice,
                    closePrice = it.closePrice,
                    priceChanged = it.priceChanged,
                    priceQuoteChanged = it.priceQuoteChanged,
                    tradeDate = it.tradeDate,
                    totalPrice = it.totalPrice,
                    accumulationTotalPrice = it.accumulationTotalPrice,
                    isVirtualCommodity = false,
                    dataType = IndexQuotationBoardDataType.FuturesNight
                )
            }
        }.catch {
            // 發生錯誤時保留目前的狀態
        }.launchIn(futuresNightQuotationBoardCoroutineScope)
    }

}
