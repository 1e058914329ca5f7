/*
 * Builds the list of international index items shown on screen and keeps it in uiState. A boolean
 * flow set by onResume and onPause chooses between a one-shot list of blank default items and a
 * live stream. The live stream first emits those defaults, then fills in price fields from each
 * realtime calculation response. transformLatest cancels the running stream whenever the flag
 * changes, and each list is sorted by its market's sortedFlag. Clicks are passed on as one-off UI
 * events.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.CountryType
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarket
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiAction
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiEvent
import com.privovio.publicfeature.feature.common.view.internationalmarket.index.data.InternationalIndexUiState
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.index.data.InternationalIndexItem
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 國際指數
 */
class InternationalIndexViewModel(
    val manager: PublicFeatureCommonManager,
    private val getInternationalIndexCalculationRealtimeUseCase: GetInternationalIndexCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Membership in this list is all that decides isNeedDelayText when default items are built.
     */
    companion object {
        /**
         * 延遲報價列表
         * '#SSEC'：上證綜合、'#SZSC1'：深圳成分 、'399001.SZ'：深圳成指
         */
        private val delayQuoteList = listOf("#SSEC", "#SZSC1", "399001.SZ")
    }

    private val _uiState: MutableStateFlow<InternationalIndexUiState> =
        MutableStateFlow(
            InternationalIndexUiState()
        )
    val uiState: StateFlow<InternationalIndexUiState> = _uiState.asStateFlow()

    /**
     * 上/下開狀態
     */
    private val isActiveStateFlow = MutableStateFlow(false)

    /**
     * Properties are initialized in declaration order, so this block must stay below _uiState and
     * isActiveStateFlow, because subscribeInternationalIndex reads both of them.
     */
    init {
        subscribeInternationalIndex()
    }

    /**
     * 主動發送給 UI
     */
    private val _uiEvent: MutableSharedFlow<InternationalMarketUiEvent> = eventSharedFlow()
    val event: SharedFlow<InternationalMarketUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Each action runs in viewModelScope so the suspending emit can wait for the event flow. The
     * click branch copies id, name and type unchanged into the navigation event.
     */
    fun updateUiAction(action: InternationalMarketUiAction) {
        viewModelScope.launch {
            when (action) {
                is InternationalMarketUiAction.ClickInternationalMarket -> {
                    _uiEvent.emit(
                        InternationalMarketUiEvent.LinkToInternationalDetailPage(
                            commodityId = action.commodityId,
                            commodityName = action.commodityName,
                            commodityType = action.commodityType
                        )
                    )
                }
            }
        }
    }

    /**
     * isActiveStateFlow starts as false, so the first collected value is the blank default list,
     * even before onResume. The commodity ids are read again from
     * InternationalMarket.internationalIndex on every flag change.
     */
    private fun subscribeInternationalIndex() {
        viewModelScope.launch {
            isActiveStateFlow
                .transformLatest { isActive ->
                    val commodityIds =
                        InternationalMarket.internationalIndex.map { it.commodityId }
                    if (isActive) {
                        emitAll(getInternationalIndexCalculationFlow(commodityIds))
                    } else {
                        emitAll(getInternationalIndexDefaultValueFlow(commodityIds))
                    }
                }
                .flowOn(dispatcherProvider.compute())
                .retryWithExponentialDelay(predicate = { _, retryCount -> retryCount < 5 })
                .catch { throwable ->
                    _uiState.update { old ->
                        old.copy(workingState = WorkingState.Error(throwable))
                    }
                }
                .collectLatest { list ->
                    _uiState.update { old ->
                        old.copy(internationalIndexList = list, workingState = WorkingState.Loaded)
                    }
                }
        }
    }

    /**
     * 計算的資料串流
     */
    private fun getInternationalIndexCalculationFlow(commodityIds: List<String>): Flow<List<InternationalIndexItem>> {
        // Starting from the default flow means every calculation result is built on the same
        // sorted blank list.
        return getInternationalIndexDefaultValueFlow(commodityIds)
            .transformLatest { defaultItemList ->
                val calculationFlow = getInternationalIndexCalculationRealtimeUseCase.invoke(
                    request = GetInternationalIndexCalculationRealtimeUseCase.Request(
                        commodityIds = commodityIds
                    )
                ).map { response ->
                    val currentCalculations = response.calculations
                    // Each response is mapped from the blank list, not from the previous result.
                    // An id missing from calculations therefore gets null for all three price
                    // fields. For example, if a response holds one of three ids, the other two
                    // show blank.
                    defaultItemList.map { item ->
                        val oldCalculation = currentCalculations[item.commodityId]
                        item.copy(
                            dealPrice = oldCalculation?.closePrice,
                            priceChanged = oldCalculation?.priceChanged,
                            priceQuoteChanged = oldCalculation?.priceQuoteChanged
                        )
                    }.sortedByFlag()
                }.onStart { emit(defaultItemList) }
                emitAll(calculationFlow)
            }
    }

    /**
     * 空白默認值的資料串流
     */
    private fun getInternationalIndexDefaultValueFlow(commodityIds: List<String>): Flow<List<InternationalIndexItem>> {
        return flow {
            val defaultItemList = commodityIds.map { commodityId ->
                val internationalMarket = InternationalMarket.valueOf(commodityId)
                InternationalIndexItem(
                    commodityId = commodityId,
                    commodityName = internationalMarket.commodityName,
                    country = CountryType.mapToUiCountry(internationalMarket.country),
                    isNeedDelayText = commodityId in delayQuoteList
                )
            }
            emit(defaultItemList.sortedByFlag())
        }
    }

    /**
     * 開始訂閱資料
     */
    fun onResume() {
        // StateFlow drops a value equal to its current one. Calling onResume twice therefore does
        // not restart the calculation stream.
        viewModelScope.launch {
            isActiveStateFlow.value = true
        }
    }

    /**
     * 關閉訂閱資料
     */
    fun onPause() {
        viewModelScope.launch {
            isActiveStateFlow.value = false
        }
    }

    /**
     * sortedBy is stable, so items with equal sortedFlag keep their input order.
     */
    private fun List<InternationalIndexItem>.sortedByFlag(): List<InternationalIndexItem> = sortedBy {
        InternationalMarket.valueOf(it.commodityId).sortedFlag
    }
}
