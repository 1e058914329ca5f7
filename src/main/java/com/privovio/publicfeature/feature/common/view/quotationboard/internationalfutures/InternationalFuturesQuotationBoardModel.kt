/*
 * Streams realtime calculation data for one international futures commodity into a StateFlow that
 * a quotation board can observe. initInternationalFuturesQuotationBoard first requests the use
 * case for a single commodity id and retries it on failure. It then maps that commodity's entry
 * into an IndexQuotationBoardUiState and merges the result into the private mutable state. Callers
 * read that state only through the read-only view. Collection runs in the injected closeable
 * scope, and collectJob lets each new call replace the collection that is running.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.internationalfutures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalFuturesCalculationRealtimeUseCase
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
 * The dispatcher provider and scope have defaults, so only the use case has to be supplied, while
 * callers can still choose threading and lifetime.
 */
class InternationalFuturesQuotationBoardModel(
    private val getInternationalFuturesCalculationRealtimeUseCase: GetInternationalFuturesCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val internationalFuturesQuotationBoardCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : InternationalFuturesQuotationBoardModelDelegate {

    /**
     * Starts from a default IndexQuotationBoardUiState, which observers see until the first
     * emission is merged.
     */
    private val _internationalFuturesQuotationBoardUiState =
        MutableStateFlow(value = IndexQuotationBoardUiState())

    override val internationalFuturesQuotationBoardUiState: StateFlow<IndexQuotationBoardUiState> =
        _internationalFuturesQuotationBoardUiState.asStateFlow()

    /**
     * Null until the first init call. Cancelling it stops only this collection and leaves the
     * shared scope running for other work.
     */
    private var collectJob: Job? = null

    /**
     * Each call cancels the previous collection and launches a new one in the same scope.
     */
    override fun initInternationalFuturesQuotationBoard(commodityId: String) {
        collectJob?.cancel()
        // flowOn changes only the upstream: the use case flow, the retry and the map run on the
        // compute dispatcher, while onEach and the state update run in the board's scope. catch
        // comes after onEach, so an error that outlasts the retries, or one thrown during the
        // update, ends this collection without emitting and leaves the last merged state in place.
        collectJob = getInternationalFuturesCalculationRealtimeUseCase(
            request = GetInternationalFuturesCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).retryWithExponentialDelay(
            maxDelay = 64L,
            // Keep retrying while fewer than five attempts have been made
            predicate = { _, attempt -> attempt < 5L }
        )
            .map { publicInternationalFuturesCalculation ->
                val publicInternationalFuturesCalculationCommodity =
                    publicInternationalFuturesCalculation.calculations[commodityId]
                // If calculations has no entry for commodityId, every field here is null, and the
                // merge below then clears the prices shown before. totalVolume and dealAmount are
                // converted to Double to fit the shared index board fields.
                IndexQuotationBoardUiState(
                    openingPrice = publicInternationalFuturesCalculationCommodity?.openingPrice,
                    highestPrice = publicInternationalFuturesCalculationCommodity?.highestPrice,
                    lowestPrice = publicInternationalFuturesCalculationCommodity?.lowestPrice,
                    closePrice = publicInternationalFuturesCalculationCommodity?.closePrice,
                    priceChanged = publicInternationalFuturesCalculationCommodity?.priceChanged,
                    priceQuoteChanged = publicInternationalFuturesCalculationCommodity?.priceQuoteChanged,
                    tradeDate = publicInternationalFuturesCalculationCommodity?.tradeDate,
                    accumulationTotalPrice = publicInternationalFuturesCalculationCommodity?.totalVolume?.toDouble(),
                    totalPrice = publicInternationalFuturesCalculationCommodity?.dealAmount?.toDouble()
                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { indexQuotationBoardUiState ->
                _internationalFuturesQuotationBoardUiState.update { original ->
                    original.copy(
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
                        dataType = IndexQuotationBoardDataType.InternationalFutures
                    )
                }
            }.catch { }.launchIn(
                scope = internationalFuturesQuotationBoardCoroutineScope
            )
    }
}
