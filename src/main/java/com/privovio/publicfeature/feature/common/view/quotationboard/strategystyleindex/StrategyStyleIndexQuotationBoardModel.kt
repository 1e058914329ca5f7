/*
 * Streams realtime calculation data for one strategy-style index and folds it into a UI state
 * flow. The use case's flow is retried with exponential delay, then mapped on the compute
 * dispatcher into a fresh IndexQuotationBoardUiState. That state is merged into the held state
 * downstream of flowOn. Collection runs in the injected closeable scope, and quotationJob tracks
 * the running collection so that a later call replaces the earlier stream. Errors that remain
 * after retrying end the collection without touching the state, so the last values stay shown.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.strategystyleindex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetTargetStrategyStyleIndexCalculationUseCase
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
 * [StrategyStyleIndexQuotationBoardModelDelegate] 的實作
 *
 * @property getCalculationRealtimeUseCase 取得指數值
 */
class StrategyStyleIndexQuotationBoardModel(
    private val getCalculationRealtimeUseCase: GetTargetStrategyStyleIndexCalculationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val strategyStyleIndexQuotationBoardCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StrategyStyleIndexQuotationBoardModelDelegate {

    /**
     * Starts from the default state, which the board shows until the first response is mapped.
     */
    private val _uiState: MutableStateFlow<IndexQuotationBoardUiState> = MutableStateFlow(IndexQuotationBoardUiState())

    /**
     * Read-only view of _uiState, published through the delegate interface.
     */
    override val strategyStyleIndexIndexQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState> = _uiState.asStateFlow()

    /**
     * Null until the first init call, and used only to cancel the previous collection.
     */
    private var quotationJob: Job? = null

    /**
     * Each call launches another collection in the shared scope and cancels the one started by
     * the previous call.
     */
    override fun initStrategyStyleIndexQuotationBoard(commodityId: String) {
        // Cancelling first keeps the old commodity's stream from writing into the shared state
        // once the new one starts.
        quotationJob?.cancel()
        // The request carries a one-item list. Retries go on only while the attempt value passed
        // to the predicate stays below 5, with the delay capped by maxDelay of 64.
        quotationJob = getCalculationRealtimeUseCase(GetTargetStrategyStyleIndexCalculationUseCase.Request(listOf(commodityId)))
            .retryWithExponentialDelay(
                maxDelay = 64L,
                // 最多重試 5 次
                predicate = { _, attempt -> attempt < 5L }
            )
            .map { response ->
                val calculation = response.calculations[commodityId]
                // If calculations has no entry for commodityId, every field here is null, so the
                // board clears its prices rather than keeping old values.
                IndexQuotationBoardUiState(
                    openingPrice = calculation?.openingPrice,
                    highestPrice = calculation?.highestPrice,
                    lowestPrice = calculation?.lowestPrice,
                    closePrice = calculation?.closePrice,
                    priceChanged = calculation?.priceChanged,
                    priceQuoteChanged = calculation?.priceQuoteChanged,
                    tradeDate = calculation?.tradeDate,
                    accumulationTotalPrice = calculation?.accumulationTotalPrice,
                    totalPrice = calculation?.totalPrice
                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { state ->
                _uiState.update {
                    // copy keeps any other fields of the current state, while each emission forces
                    // isVirtualCommodity to false and dataType to Index.
                    it.copy(
                        openingPrice = state.openingPrice,
                        highestPrice = state.highestPrice,
                        lowestPrice = state.lowestPrice,
                        closePrice = state.closePrice,
                        priceChanged = state.priceChanged,
                        priceQuoteChanged = state.priceQuoteChanged,
                        tradeDate = state.tradeDate,
                        accumulationTotalPrice = state.accumulationTotalPrice,
                        totalPrice = state.totalPrice,
                        isVirtualCommodity = false,
                        dataType = IndexQuotationBoardDataType.Index
                    )
                }
            }
            .catch { }
            .launchIn(strategyStyleIndexQuotationBoardCoroutineScope)
    }

}
