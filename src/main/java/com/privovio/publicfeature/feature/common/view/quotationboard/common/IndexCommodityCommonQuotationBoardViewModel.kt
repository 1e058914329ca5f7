/*
 * Holds the state of a quotation board for indices and commodities, and works out a commodity's
 * type each time its id changes. setIndexCommodity writes the id into one state flow. A collector
 * started in init watches that id, looks the property up through the use case on the compute
 * dispatcher, and writes the commodity type back into the same state. The five market delegates
 * supply the forwarded interface members, and their coroutine scopes are passed to ViewModel as
 * closeables, so they are closed when the view model is cleared.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.index.commodity.GetIndexCommodityPropertyUseCase
import com.privovio.publicfeature.domain.usecase.index.commodity.data.IndexCommodityProperty
import com.privovio.publicfeature.feature.common.view.quotationboard.common.data.IndexCommodityCommonQuotationBoardUiState
import com.privovio.publicfeature.feature.common.view.quotationboard.futures.FuturesQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.futuresnight.FuturesNightQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.index.IndexQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.internationalfutures.InternationalFuturesQuotationBoardModelDelegate
import com.privovio.publicfeature.feature.common.view.quotationboard.internationalindex.InternationalIndexQuotationBoardModelDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * View model for [IndexCommodityCommonQuotationBoard]
 *
 * @property dispatcherProvider Dispatcher to control thread's behavior.
 */
class IndexCommodityCommonQuotationBoardViewModel(
    val indexQuotationBoardModel: IndexQuotationBoardModelDelegate,
    val internationalFuturesQuotationBoardModel: InternationalFuturesQuotationBoardModelDelegate,
    val internationalIndexQuotationBoardModel: InternationalIndexQuotationBoardModelDelegate,
    val futuresNightQuotationBoardModel: FuturesNightQuotationBoardModelDelegate,
    val futuresQuotationBoardModel: FuturesQuotationBoardModelDelegate,
    private val getIndexCommodityPropertyUseCase: GetIndexCommodityPropertyUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel(
    indexQuotationBoardModel.indexQuotationBoardCoroutineScope as AutoCloseable,
    internationalFuturesQuotationBoardModel.internationalFuturesQuotationBoardCoroutineScope,
    internationalIndexQuotationBoardModel.internationalIndexQuotationBoardCoroutineScope,
    futuresNightQuotationBoardModel.futuresNightQuotationBoardCoroutineScope,
    futuresQuotationBoardModel.futuresQuotationBoardCoroutineScope,
),
    IndexQuotationBoardModelDelegate by indexQuotationBoardModel,
    InternationalFuturesQuotationBoardModelDelegate by internationalFuturesQuotationBoardModel,
    InternationalIndexQuotationBoardModelDelegate by internationalIndexQuotationBoardModel,
    FuturesNightQuotationBoardModelDelegate by futuresNightQuotationBoardModel,
    FuturesQuotationBoardModelDelegate by futuresQuotationBoardModel {

    /**
     * This is the only writer of the board state. Both commodityId and commodityType live here, so
     * the id watcher below also sees its own type updates.
     */
    private val _uiState =
        MutableStateFlow(IndexCommodityCommonQuotationBoardUiState())
    /**
     * UI code gets this read-only view and can change the id only through setIndexCommodity.
     */
    val uiState: StateFlow<IndexCommodityCommonQuotationBoardUiState> = _uiState.asStateFlow()

    /**
     * The flow starts from the default state's commodityId, so a lookup runs for that id before
     * setIndexCommodity is ever called.
     */
    init {
        // The collection is tied to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            // distinctUntilChanged stops the commodityType writes below from starting the same
            // lookup again and again. transformLatest cancels a lookup still in flight when a new
            // id arrives. flowOn moves the upstream steps, including the use case call, to the
            // compute dispatcher, while the collector stays on the scope's dispatcher. Any
            // upstream exception becomes an Unknown property, whose commodityType is then written
            // to the state.
            _uiState.map { it.commodityId }
                .distinctUntilChanged()
                .transformLatest { commodityId ->
                    emitAll(getIndexCommodityPropertyFlow(commodityId))
                }
                .flowOn(dispatcherProvider.compute())
                .catch {
                    //failed to get commodity information
                    emit(IndexCommodityProperty.Unknown(""))
                }
                .collectLatest { property ->
                    _uiState.update { state -> state.copy(commodityType = property.commodityType) }
                }
        }
    }

    /**
     * Switch to target index commodity id to obtain its realtime data.
     *
     * @param commodityId The given index commodity id.
     */
    fun setIndexCommodity(commodityId: String) {
        // Setting the same id again changes nothing visible, because the id stream above skips
        // repeated values.
        viewModelScope.launch {
            // update applies the copy atomically, so a concurrent commodityType write is not lost.
            _uiState.update { state -> state.copy(commodityId = commodityId) }
        }
    }

    /**
     * Conduct a [Flow] of [IndexCommodityProperty] by a given index commodity id
     *
     * @param commodityId The given index commodity id.
     * @return [IndexCommodityProperty] flow.
     */
    private fun getIndexCommodityPropertyFlow(commodityId: String): Flow<IndexCommodityProperty> {
        // This flow is cold: each collection runs the use case once and emits exactly one
        // property.
        return flow {
            // The request carries only the id. For example, id "A" builds Request("A").
            val getIndexCommodityPropertyUseCaseRequest =
                GetIndexCommodityPropertyUseCase.Request(commodityId)
            // A failed result becomes null through getOrNull.
            val property = getIndexCommodityPropertyUseCase(getIndexCommodityPropertyUseCaseRequest)
                .getOrNull()
                .run {
                    // A null result, or a missing property, falls back to Unknown holding the
                    // requested id, so the state still gets a commodity type.
                    this?.indexCommodityProperty ?: IndexCommodityProperty.Unknown(commodityId)
                }
            // The single emission completes the flow, which lets transformLatest wait for the next
            // id.
            emit(property)
        }
    }
}
