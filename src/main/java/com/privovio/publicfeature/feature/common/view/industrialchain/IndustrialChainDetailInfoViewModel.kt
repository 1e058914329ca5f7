/*
 * Builds the screen state for one industrial chain by merging a one-time detail lookup with a
 * realtime stream of the chain index's quote change. The view model runs in the coroutine scope
 * supplied by the stock-list delegate and forwards that delegate's interface members, so list work
 * and detail work share one scope. The init block starts the merged flow once. Each merged value,
 * or an error state if the merge fails, replaces what uiState exposes.
 */
package com.privovio.publicfeature.feature.common.view.industrialchain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetIndustrialChainIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.industrialchain.GetIndustrialChainDetailInfoUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.industrialchain.data.IndustrialChainDetailInfo
import com.privovio.publicfeature.feature.common.view.industrialchain.data.IndustrialChainDetailInfoUiState
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.IndustrialChainStockListModelDelegate
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The same industrialId serves as the chain id for the detail lookup and as the key for the
 * realtime index quote.
 */
class IndustrialChainDetailInfoViewModel(
    industrialId: String,
    private val getIndustrialChainDetailInfoUseCase: GetIndustrialChainDetailInfoUseCase,
    private val getIndustrialChainIndexCalculationRealtimeUseCase: GetIndustrialChainIndexCalculationRealtimeUseCase,
    val industrialChainStockListModel: IndustrialChainStockListModelDelegate,
    val manager: PublicFeatureCommonManager,
    val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel(viewModelScope = industrialChainStockListModel.industrialChainStockListCoroutineScope),
    IndustrialChainStockListModelDelegate by industrialChainStockListModel {

    /**
     * Holds the default state until the first merged value arrives; only the init collector writes
     * to it.
     */
    private val _uiState: MutableStateFlow<IndustrialChainDetailInfoUiState> =
        MutableStateFlow(IndustrialChainDetailInfoUiState())
    internal val uiState: StateFlow<IndustrialChainDetailInfoUiState> = _uiState.asStateFlow()

    private fun getDetailInfoFlow(
        industrialChainId: String
    ): Flow<IndustrialChainDetailInfoUiState> = flow {
        // getOrNull turns a failed lookup into null. The fields below then fall back to the
        // requested id, empty strings and an empty stock list, and the state is still marked
        // Loaded.
        val result = getIndustrialChainDetailInfoUseCase(
            GetIndustrialChainDetailInfoUseCase.Request(industrialChainId.toString())
        ).getOrNull()

        val industrialChainDetailInfo = result?.industrialChainDetailInfo

        // relatedStocks joins exchange-listed, OTC and emerging keys in that order. For example,
        // 2, 1 and 0 keys give a list of 3.
        val detailInfo = IndustrialChainDetailInfo(
            industryChainId = industrialChainDetailInfo?.industryChainId
                ?: industrialChainId.toString(),
            industryName = industrialChainDetailInfo?.industryName.orEmpty(),
            description = industrialChainDetailInfo?.description.orEmpty(),
            relatedStocks = industrialChainDetailInfo?.exchangeListedCommKeys.orEmpty() +
                industrialChainDetailInfo?.otcListedCommKeys.orEmpty() +
                industrialChainDetailInfo?.emergingCommKeys.orEmpty()
        )
        // Emits once and completes; combine keeps reusing this last value for every later quote.
        emit(
            IndustrialChainDetailInfoUiState(
                detailInfo = detailInfo,
                workingState = WorkingState.Loaded
            )
        )
    }.flowOn(dispatcherProvider.compute())

    private fun getIndustrialChainIdPriceQuotedChangedFlow(
        industrialChainIndex: String
    ): Flow<Double?> {
        // The predicate allows a retry only while attempt is below 5, so later failures reach the
        // catch in init.
        return getIndustrialChainIndexCalculationRealtimeUseCase(
            GetIndustrialChainIndexCalculationRealtimeUseCase.Request(
                listOf(industrialChainIndex)
            )
        ).onStart {
            // Start with an empty response so the combined state is produced before the first quote arrives
            emit(GetIndustrialChainIndexCalculationRealtimeUseCase.Response(emptyMap()))
        }.map {
            // Yields null when the index is absent from the map, so the seeded empty response maps
            // to a null quote change.
            it.calculations[industrialChainIndex]?.priceQuoteChanged
        }.flowOn(dispatcherProvider.compute())
            .retryWithExponentialDelay(predicate = { _, attempt -> attempt < 5 })
    }

    init {
        viewModelScope.launch {
            // combine emits only after both flows have emitted. The seeded empty response lets the
            // first state appear as soon as the detail loads, with a null quote change. Each later
            // quote copies it into a new state.
            combine(
                getDetailInfoFlow(industrialId),
                getIndustrialChainIdPriceQuotedChangedFlow(industrialId)
            ) { detailInfoState, priceQuotedChanged ->
                detailInfoState.copy(
                    detailInfo = detailInfoState.detailInfo.copy(
                        priceQuotedChanged = priceQuotedChanged
                    )
                )
            }.flowOn(dispatcherProvider.compute())
                .catch {
                    // Replaces everything with a fresh default state carrying the error, so
                    // previously loaded detail info is dropped. The flow then ends, and no further
                    // quotes update the screen.
                    emit(
                        IndustrialChainDetailInfoUiState()
                            .copy(workingState = WorkingState.Error(it))
                    )
                }
                .collectLatest {
                    // Overwrites the whole state each time, so only the latest merged value is
                    // kept.
                    _uiState.value = it
                }
        }
    }
}
