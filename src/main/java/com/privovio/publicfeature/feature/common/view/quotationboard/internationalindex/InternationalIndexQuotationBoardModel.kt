/*
 * Streams realtime calculation data for one international index commodity into a StateFlow that a
 * quotation board observes. Each call to initInternationalIndexQuotationBoard requests that id,
 * retries the use case's flow on failure, maps the matching entry into a UI state and merges it
 * into the held state. The collection is launched in the scope that the delegate exposes.
 * collectJob tracks it so that a later call replaces it.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.internationalindex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalIndexCalculationRealtimeUseCase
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
import kotlinx.coroutines.flow.updateAndGet

/**
 * 此物件為international index quotation board所需的資料
 */
class InternationalIndexQuotationBoardModel(
    private val getInternationalIndexCalculationRealtimeUseCase: GetInternationalIndexCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val internationalIndexQuotationBoardCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : InternationalIndexQuotationBoardModelDelegate {
    /**
     * Starts from a default IndexQuotationBoardUiState, so observers see that value until the
     * first response arrives; later updates copy over it rather than replace it.
     */
    private val _uiState: MutableStateFlow<IndexQuotationBoardUiState> = MutableStateFlow(IndexQuotationBoardUiState())
    /**
     * Read-only view of _uiState; only the onEach step below writes to it.
     */
    override val internationalIndexQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState> =
        _uiState.asStateFlow()

    /**
     * Null until the first init call; it holds the running collection so that the next call can
     * cancel it.
     */
    private var collectJob: Job? = null

    /**
     * Each call cancels the previous collection and launches a new one in the shared scope.
     */
    override fun initInternationalIndexQuotationBoard(commodityId: String) {
        // The request carries a single id, and the same id is used below to pick this commodity
        // out of response.calculations.
        val request = GetInternationalIndexCalculationRealtimeUseCase.Request(commodityIds = listOf(commodityId))
        // Cancelling first stops an earlier commodity's stream from writing into _uiState after
        // switching to a new id.
        collectJob?.cancel()
        // flowOn moves the use case, the retry and the map onto the compute dispatcher, while
        // onEach runs in the board scope. If the response has no entry for commodityId, every
        // mapped field is null. The copy keeps any old-state field not listed here, and always
        // sets isVirtualCommodity to false and dataType to InternationalIndex. The retry predicate
        // allows another attempt only while attempt is below 5.
        collectJob = getInternationalIndexCalculationRealtimeUseCase(request = request)
            // 最多重試5次
            .retryWithExponentialDelay(
                maxDelay = 64L,
                predicate = { _, attempt -> attempt < 5 }
            )
            .map { response ->
                val commodity = response.calculations[commodityId]
                // 取得的UI態物件
                IndexQuotationBoardUiState(
                    openingPrice = commodity?.openingPrice,
                    highestPrice = commodity?.highestPrice,
                    lowestPrice = commodity?.lowestPrice,
                    closePrice = commodity?.closePrice,
                    priceChanged = commodity?.priceChanged,
                    priceQuoteChanged = commodity?.priceQuoteChanged,
                    tradeDate = commodity?.tradeDate,
                    accumulationTotalPrice = commodity?.totalVolume?.toDouble(),
                    totalPrice = commodity?.dealAmount?.toDouble(),
                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { uiState ->
                _uiState.updateAndGet { oldState ->
                    oldState.copy(
                        openingPrice = uiState.openingPrice,
                        highestPrice = uiState.highestPrice,
                        lowestPrice = uiState.lowestPrice,
                        closePrice = uiState.closePrice,
                        priceChanged = uiState.priceChanged,
                        priceQuoteChanged = uiState.priceQuoteChanged,
                        tradeDate = uiState.tradeDate,
                        accumulationTotalPrice = uiState.accumulationTotalPrice,
                        totalPrice = uiState.totalPrice,
                        isVirtualCommodity = false,
                        dataType = IndexQuotationBoardDataType.InternationalIndex
                    )
                }
            }
            .catch {

            }
            .launchIn(internationalIndexQuotationBoardCoroutineScope)
    }
}
