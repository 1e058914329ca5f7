/*
 * Runs the order home screen. On creation it builds the list of brokerages, picks a current one,
 * saves it, and publishes both in the state flow along with a one-shot switch event. The current
 * brokerage in state drives two derived streams, the broker account copied into state and the
 * realtime order updates exposed to collectors, and each restarts when that brokerage changes.
 * User actions switch the brokerage, request a CRM link or toggle the error dialog, and results
 * leave through state or events.
 */
package com.privovio.publicfeature.order.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCase
import com.privovio.publicfeature.order.model.OrderPage
import com.privovio.publicfeature.order.usecase.deeplink.GetCrmLinkUseCase
import com.privovio.publicfeature.order.usecase.internal.arena.attend.GetCurrentAttendCompetitionUseCase
import com.privovio.publicfeature.order.usecase.internal.brokerage.GetDefaultBrokerageUseCase
import com.privovio.publicfeature.order.usecase.internal.brokerage.SetDefaultBrokerageUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.OrderUpdate
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The three order-update use cases share one type and are told apart only by orderUpdateFlowOf. Of
 * the two account use cases, the virtual trade one also serves ArenaCompetition.
 */
class OrderHomeViewModel(
    private val param: Param,
    private val getDefaultBrokerageUseCase: GetDefaultBrokerageUseCase,
    private val setDefaultBrokerageUseCase: SetDefaultBrokerageUseCase,
    private val getCurrentAttendCompetitionUseCase: GetCurrentAttendCompetitionUseCase,
    private val getPocketBrokerAccountUseCase: GetBrokerAccountUseCase,
    private val getVirtualTradeBrokerAccountUseCase: GetBrokerAccountUseCase,
    private val getPocketOrderUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase,
    private val getVirtualTradeOrderUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase,
    private val getArenaOrderUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase,
    private val getCrmLinkUseCase: GetCrmLinkUseCase
) : ViewModel() {

    data class Param(
        val brokerage: Brokerage?,
        val commodityId: String?,
        val orderPage: OrderPage?
    )

    private val _state: MutableStateFlow<OrderHomeViewState> =
        MutableStateFlow(OrderHomeViewState())
    val state: StateFlow<OrderHomeViewState> = _state.asStateFlow()

    private val _event: MutableSharedFlow<OrderHomeEvent> = eventSharedFlow()
    val event: SharedFlow<OrderHomeEvent> = _event.asSharedFlow()

    /**
     * This flow is cold, so no update source runs until it is collected. distinctUntilChanged
     * keeps account or dialog changes in state from restarting the source. transformLatest cancels
     * the previous source when the brokerage changes. Each update is paired with the brokerage
     * whose source produced it.
     */
    val orderUpdateFlow: Flow<Pair<Brokerage, OrderUpdate>> = _state
        .map { it.currentBrokerage }
        .distinctUntilChanged()
        .transformLatest { homeBrokerage ->
            val brokerage = homeBrokerage.toBrokerage()
            val currentOrderUpdateFlow = orderUpdateFlowOf(homeBrokerage)
            val result = currentOrderUpdateFlow.invoke()
            emitAll(result.map { brokerage to it })
        }

    init {
        initData()
        observeBrokerAccount()
    }

    fun setCurrentHomeBrokerage(brokerage: HomeBrokerage) {
        viewModelScope.launch {
            // The brokerage is saved before state changes. The state update restarts the account
            // and order-update streams, and the switch event is emitted last.
            setDefaultBrokerageUseCase.invoke(brokerage.toBrokerage())
            _state.update {
                it.copy(currentBrokerage = brokerage)
            }
            _event.emit(OrderHomeEvent.SwitchBrokerage(brokerage.toBrokerage()))
        }
    }

    fun getCrmLink() {
        viewModelScope.launch {
            // The event is emitted only on success; a failure emits nothing.
            getCrmLinkUseCase.invoke().onSuccess {
                _event.emit(OrderHomeEvent.RedirectCrm(it))
            }
        }
    }

    fun setShowGetCompetitionErrorDialog(showDialog: Boolean) {
        _state.update {
            it.copy(showGetCompetitionErrorDialog = showDialog)
        }
    }

    private fun initData() {
        val param = param
        viewModelScope.launch {
            runCatching {
                val brokerageList = getHomeBrokerageList()
                val list = brokerageList.map { it.toBrokerage() }
                // A requested brokerage is kept only if it is in the built list. For example,
                // ArenaCompetition requested while no competition is attended falls back to the
                // default use case's choice.
                val currentBrokerage = if (param.brokerage != null && list.contains(param.brokerage)) {
                    param.brokerage
                } else {
                    // getOrThrow turns a failed lookup into an exception that runCatching catches,
                    // which leads to the error dialog below.
                    getDefaultBrokerageUseCase.invoke(list).getOrThrow()
                }
                // The chosen brokerage is saved even when it came from param, so later default
                // lookups agree with it.
                setDefaultBrokerageUseCase.invoke(currentBrokerage)
                brokerageList to currentBrokerage
            }.onSuccess {
                val (list, currentBrokerage) = it
                val homeBrokerage = currentBrokerage.toHomeBrokerage()
                _state.update {
                    it.copy(
                        brokerages = list,
                        currentBrokerage = homeBrokerage
                    )
                }
                // Only this initial selection forwards commodityId and orderPage from param;
                // switches made by the user carry just the brokerage.
                _event.emit(
                    OrderHomeEvent.SwitchDefaultBrokerage(
                        brokerage = currentBrokerage,
                        param.commodityId,
                        param.orderPage
                    )
                )
            }.onFailure {
                // This dialog is shown for any failure inside runCatching, including a failed
                // default-brokerage lookup. In that case state keeps its previous brokerages and
                // current brokerage.
                setShowGetCompetitionErrorDialog(true)
            }
        }
    }

    /**
     * Starts from HomeBrokerage.getDefault() and appends ArenaCompetition only while a competition is
     * attended.
     */
    private suspend fun getHomeBrokerageList(): List<HomeBrokerage> {
        val existBrokerageList = HomeBrokerage.getDefault().toMutableList()
        // getOrNull treats a failed competition lookup the same as no competition, so the Arena
        // entry is left out instead of failing initData.
        val currentCompetition = getCurrentAttendCompetitionUseCase.invoke().getOrNull()
        if (currentCompetition != null) {
            existBrokerageList.add(HomeBrokerage.ArenaCompetition)
        }
        return existBrokerageList.toList()
    }

    private fun observeBrokerAccount() {
        viewModelScope.launch {
            _state.map {
                it.currentBrokerage
            }.distinctUntilChanged().transformLatest {
                when (it) {
                    HomeBrokerage.Pocket -> emitAll(getPocketBrokerAccountUseCase())
                    HomeBrokerage.ArenaCompetition,
                    HomeBrokerage.VirtualTrade -> emitAll(getVirtualTradeBrokerAccountUseCase())
                }
            }.collectLatest { brokerAccount ->
                _state.update {
                    it.copy(account = brokerAccount)
                }
            }
        }
    }

    /**
     * This when returns a value, so it must cover every HomeBrokerage. Adding a brokerage needs a
     * branch here and in observeBrokerAccount.
     */
    private fun orderUpdateFlowOf(brokerage: HomeBrokerage): GetRealtimeUpdateFlowUseCase {
        return when (brokerage) {
            HomeBrokerage.Pocket -> getPocketOrderUpdateFlowUseCase
            HomeBrokerage.VirtualTrade -> getVirtualTradeOrderUpdateFlowUseCase
            HomeBrokerage.ArenaCompetition -> getArenaOrderUpdateFlowUseCase
        }
    }
}
