/*
 * Turns a realtime index-calculation stream for one commodity into one observable quotation-board
 * state. initIndexQuotationBoard requests the stream for that single id, retries it, and maps each
 * response to price fields on the compute dispatcher. It then merges those fields into the shared
 * state flow from inside the supplied coroutine scope. Only the private mutable flow is written;
 * readers get its read-only view, and calling init again switches to another commodity.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationRealtimeUseCase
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
 * Only the use case must be supplied, since the dispatcher provider and scope have defaults;
 * passing a scope lets the owner control how long collection runs.
 */
class IndexQuotationBoardModel(
    private val getCalculationRealtimeUseCase: GetIndexCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val indexQuotationBoardCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : IndexQuotationBoardModelDelegate {

    /**
     * Starts at the default state, which observers see until the first response arrives and keep
     * if the stream fails before emitting anything.
     */
    private val _uiState: MutableStateFlow<IndexQuotationBoardUiState> = MutableStateFlow(
        value = IndexQuotationBoardUiState()
    )

    /**
     * The update below copies into the current value, so any state fields it does not set keep
     * their earlier values.
     */
    override val indexQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState> = _uiState.asStateFlow()

    /**
     * Null until the first init call; afterwards it holds the running collection.
     */
    private var indexQuotationBoardJob: Job? = null

    /**
     * Each call cancels the previous collection before launching a new one, so only the latest
     * collection writes the state.
     */
    override fun initIndexQuotationBoard(commodityId: String) {
        indexQuotationBoardJob?.cancel()
        // The request holds just this one id, and the same id later picks the entry out of the
        // response map. The retry predicate allows another attempt only while the attempt count is
        // below 5. flowOn moves the use-case call, retries and mapping onto the compute
        // dispatcher, while onEach runs in the scope's context. Because catch sits after onEach, a
        // failure there or after retries end stops this collection and leaves the last written
        // state.
        indexQuotationBoardJob = getCalculationRealtimeUseCase(
            request = GetIndexCalculationRealtimeUseCase.Request(
                commodityIds = listOf(element = commodityId)
            )
        )
            .retryWithExponentialDelay(
                maxDelay = 64L,
                // 最多重試 5 次
                predicate = { _, attempt -> attempt < 5L }
            )
            .map { response ->
                val indexCalculation = response.calculations[commodityId]
                // If the response has no entry for commodityId, every field here is null, so the
                // board's prices are cleared rather than kept.
                IndexQuotationBoardUiState(
                    openingPrice = indexCalculation?.openingPrice,
                    highestPrice = indexCalculation?.highestPrice,
                    lowestPrice = indexCalculation?.lowestPrice,
                    closePrice = indexCalculation?.closePrice,
                    priceChanged = indexCalculation?.priceChanged,
                    priceQuoteChanged = indexCalculation?.priceQuoteChanged,
                    tradeDate = indexCalculation?.tradeDate,
                    accumulationTotalPrice = indexCalculation?.accumulationTotalPrice,
                    totalPrice = indexCalculation?.totalPrice
                )
            }
            .flowOn(context = dispatcherProvider.compute())
            .onEach { indexQuotationBoardUiState ->
                _uiState.update { uiState ->
                    uiState.copy(
                        openingPrice = indexQuotationBoardUiState.openingPrice,
                        highestPrice = indexQuotationBoardUiState.highestPrice,
                        lowestPrice = indexQuotationBoardUiState.lowestPrice,
                        closePrice = indexQuotationBoardUiState.closePrice,
                        priceChanged = indexQuotationBoardUiState.priceChanged,
                        priceQuoteChanged = indexQuotationBoardUiState.priceQuoteChanged,
                        tradeDate = indexQuotationBoardUiState.tradeDate,
                        accumulationTotalPrice = indexQuotationBoardUiState.accumulationTotalPrice,
                        totalPrice = indexQuotationBoardUiState.totalPrice,
                        isVirtualCommodity = false,
                        // 當前資料類型顯示為指數
                        dataType = IndexQuotationBoardDataType.Index
                    )
                }
            }
            .catch {
                // 發生錯誤時保留目前狀態
            }
            .launchIn(scope = indexQuotationBoardCoroutineScope)
    }
}
