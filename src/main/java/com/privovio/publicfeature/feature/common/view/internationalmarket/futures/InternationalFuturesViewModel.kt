/*
 * Shows a list of futures quotes built from the static InternationalMarket catalog, with live
 * prices laid over it from three realtime use cases. At construction the commodity ID lists are
 * gathered. A placeholder list is published as Loaded, and a realtime subscription is wired that
 * only runs while isActiveStateFlow is true. onResume and onPause flip that flag, so quotes stream
 * only between them. Each incoming map of items is matched by commodityId against the current
 * list. Click actions are turned into navigation events on a separate event flow.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.futures

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.CountryType
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarket
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiAction
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiEvent
import com.privovio.publicfeature.feature.common.view.internationalmarket.futures.data.InternationalFuturesUiState
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data.InternationalFuturesItem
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
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InternationalFuturesViewModel(
    val manager: PublicFeatureCommonManager,
    private val getFuturesCalculationRealtimeUseCase: GetFuturesCalculationRealtimeUseCase,
    private val getFuturesNightCalculationRealtimeUseCase: GetFuturesNightCalculationRealtimeUseCase,
    private val getInternationalFuturesCalculationRealtimeUseCase: GetInternationalFuturesCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Single source of truth for the screen: the futures list plus a WorkingState, moved to Loaded
     * by the placeholder list and to Error if the realtime chain fails.
     */
    private val _uiState = MutableStateFlow(InternationalFuturesUiState())
    val uiState: StateFlow<InternationalFuturesUiState> = _uiState.asStateFlow()

    /**
     * Gate for the realtime subscription; it starts false, so no quotes are collected until
     * onResume sets it true.
     */
    private val isActiveStateFlow = MutableStateFlow(false)

    init {
        // Three catalog groups reduced to their commodity IDs; the same lists feed both the
        // placeholder list and the matching realtime use case.
        val internationalFuturesCommodities = InternationalMarket.internationalFutures.map { it.commodityId }
        val twFuturesCommodities = InternationalMarket.taiwanFutures.map { it.commodityId }
        val twFuturesNightCommodities = InternationalMarket.taiwanFuturesNight.map { it.commodityId }

        // The concatenated order here does not survive, because the placeholder builder re-sorts
        // every item by its catalog sortedFlag.
        initInternationalFuturesCommodities(
            commodityIds = internationalFuturesCommodities + twFuturesCommodities + twFuturesNightCommodities
        )
        subscribeInternationalFuturesCommodities(
            twFuturesCommodities = twFuturesCommodities,
            twFuturesNightCommodities = twFuturesNightCommodities,
            internationalFuturesCommodities = internationalFuturesCommodities
        )
    }

    private val _uiEvent: MutableSharedFlow<InternationalMarketUiEvent> = eventSharedFlow<InternationalMarketUiEvent>()
    val event: SharedFlow<InternationalMarketUiEvent> = _uiEvent.asSharedFlow()

    fun updateUiAction(action: InternationalMarketUiAction) {
        viewModelScope.launch {
            when (action) {
                is InternationalMarketUiAction.ClickInternationalMarket -> {
                    // Navigation is sent as an event, not stored in uiState, so the detail-page
                    // link is not part of the screen's persistent state.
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
     * The source flow emits once, so collectLatest applies a single update; flowOn moves the list
     * building off the collecting dispatcher.
     */
    private fun initInternationalFuturesCommodities(commodityIds: List<String>) {
        viewModelScope.launch {
            getInternationalIndexDefaultValueFlow(commodityIds = commodityIds)
                .flowOn(dispatcherProvider.compute())
                .collectLatest { internationalFuturesList ->
                    _uiState.update {
                        // Replaces the whole list, so any prices already merged in are overwritten
                        // by the blank placeholders.
                        it.copy(
                            internationalFuturesList = internationalFuturesList,
                            workingState = WorkingState.Loaded
                        )
                    }
                }
        }
    }

    private fun subscribeInternationalFuturesCommodities(
        twFuturesCommodities: List<String>,
        twFuturesNightCommodities: List<String>,
        internationalFuturesCommodities: List<String>
    ) {
        // These flows are built once; flatMapLatest below collects them again each time the gate
        // turns true and cancels that collection when it turns false.
        val twFuturesCalculationFlow = getTwFuturesCalculationFlow(commodityIds = twFuturesCommodities)
        val twFuturesNightCalculationFlow = getTwFuturesNightCalculationFlow(commodityIds = twFuturesNightCommodities)
        val internationalFuturesCalculationFlow = getInternationalFuturesCalculationFlow(
            commodityIds = internationalFuturesCommodities
        )

        // Realtime quotes are only collected while the screen is active
        isActiveStateFlow.flatMapLatest { active ->
            if (active) {
                // Each source emits a map keyed by commodityId that covers only its own
                // commodities, so a single emission updates just part of the list.
                merge(
                    twFuturesCalculationFlow,
                    twFuturesNightCalculationFlow,
                    internationalFuturesCalculationFlow
                )
            } else {
                // While inactive nothing is emitted, and the previous prices stay in uiState
                // untouched.
                emptyFlow()
            }
        }.flowOn(dispatcherProvider.compute())
            .onEach { futuresItemMap ->
                withContext(dispatcherProvider.main()) {
                    // The read of the current list and the write below both run on the main
                    // dispatcher, so maps from the three sources are applied one after another.
                    // Entries whose ID is not in the list are ignored, and list items without an
                    // entry are kept as they are. For example, a map holding only "A" refreshes
                    // A's dealPrice, priceChanged and priceQuoteChanged and keeps its name and
                    // country.
                    val newFuturesList = _uiState.value.internationalFuturesList.map { item ->
                        futuresItemMap[item.commodityId]?.let {
                            item.copy(
                                dealPrice = it.dealPrice,
                                priceChanged = it.priceChanged,
                                priceQuoteChanged = it.priceQuoteChanged
                            )
                        } ?: item
                    }

                    _uiState.update {
                        it.copy(internationalFuturesList = newFuturesList)
                    }
                }
            }.catch { error ->
                _uiState.update {
                    // An upstream failure that outlasts the retries ends up here; after catch the
                    // collection has completed, so later onResume calls produce no further quotes
                    // in this ViewModel.
                    it.copy(workingState = WorkingState.Error(throwable = error))
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Keeps the response's keys and rebuilds each value from the catalog entry for its commodityId
     * (name, UI country), with closePrice shown as dealPrice. The retry predicate allows another
     * attempt only while attempt is below 5.
     */
    private fun getInternationalFuturesCalculationFlow(commodityIds: List<String>): Flow<Map<String, InternationalFuturesItem>> = getInternationalFuturesCalculationRealtimeUseCase(
        request = GetInternationalFuturesCalculationRealtimeUseCase.Request(commodityIds = commodityIds)
    ).map { response ->
        response.calculations.mapValues {
            val internationalMarket = InternationalMarket.valueOf(commodityId = it.value.commodityId)
            InternationalFuturesItem(
                commodityId = it.value.commodityId,
                commodityName = internationalMarket.commodityName,
                country = CountryType.mapToUiCountry(uiCountry = internationalMarket.country),
                dealPrice = it.value.closePrice,
                priceChanged = it.value.priceChanged,
                priceQuoteChanged = it.value.priceQuoteChanged
            )
        }
    }.flowOn(dispatcherProvider.compute())
        .retryWithExponentialDelay(
            predicate = { _, attempt ->
                attempt < 5
            }
        )

    /**
     * Same mapping and retry rule as the international flow, applied to the calculation realtime
     * use case for the taiwanFutures group.
     */
    private fun getTwFuturesCalculationFlow(commodityIds: List<String>): Flow<Map<String, InternationalFuturesItem>> = getFuturesCalculationRealtimeUseCase(
        request = GetFuturesCalculationRealtimeUseCase.Request(commodityIds = commodityIds)
    ).map { response ->
        response.calculations.mapValues {
            val internationalMarket = InternationalMarket.valueOf(commodityId = it.value.commodityId)
            InternationalFuturesItem(
                commodityId = it.value.commodityId,
                commodityName = internationalMarket.commodityName,
                country = CountryType.mapToUiCountry(uiCountry = internationalMarket.country),
                dealPrice = it.value.closePrice,
                priceChanged = it.value.priceChanged,
                priceQuoteChanged = it.value.priceQuoteChanged
            )
        }
    }.flowOn(dispatcherProvider.compute())
        .retryWithExponentialDelay(
            predicate = { _, attempt ->
                attempt < 5
            }
        )

    /**
     * Same mapping and retry rule again, fed by the night-session realtime use case for the
     * taiwanFuturesNight group.
     */
    private fun getTwFuturesNightCalculationFlow(commodityIds: List<String>): Flow<Map<String, InternationalFuturesItem>> = getFuturesNightCalculationRealtimeUseCase(
        request = GetFuturesNightCalculationRealtimeUseCase.Request(commodityIds = commodityIds)
    ).map { response ->
        response.calculations.mapValues {
            val internationalMarket = InternationalMarket.valueOf(commodityId = it.value.commodityId)
            InternationalFuturesItem(
                commodityId = it.value.commodityId,
                commodityName = internationalMarket.commodityName,
                country = CountryType.mapToUiCountry(uiCountry = internationalMarket.country),
                dealPrice = it.value.closePrice,
                priceChanged = it.value.priceChanged,
                priceQuoteChanged = it.value.priceQuoteChanged
            )
        }
    }.flowOn(dispatcherProvider.compute())
        .retryWithExponentialDelay(
            predicate = { _, attempt ->
                attempt < 5
            }
        )

    /**
     * Builds price-less items carrying only ID, name and country, so the list can render before
     * any realtime data arrives.
     */
    private fun getInternationalIndexDefaultValueFlow(commodityIds: List<String>): Flow<List<InternationalFuturesItem>> = flow {
        emit(
            commodityIds.map { commodityId ->
                val internationalMarket = InternationalMarket.valueOf(commodityId = commodityId)
                InternationalFuturesItem(
                    commodityId = commodityId,
                    commodityName = internationalMarket.commodityName,
                    country = CountryType.mapToUiCountry(uiCountry = internationalMarket.country)
                )
            }.sortedBy {
                // sortedBy is stable, so items with equal sortedFlag keep their concatenation
                // order; flags 3, 1, 2 come out in the order 1, 2, 3.
                InternationalMarket.valueOf(commodityId = it.commodityId).sortedFlag
            }
        )
    }

    fun onResume() {
        viewModelScope.launch {
            // StateFlow ignores a value equal to the current one, so repeated onResume calls do
            // not restart the realtime collection.
            isActiveStateFlow.value = true
        }
    }

    fun onPause() {
        viewModelScope.launch {
            // Setting false makes flatMapLatest cancel the merged realtime collection until the
            // next onResume.
            isActiveStateFlow.value = false
        }
    }
}
