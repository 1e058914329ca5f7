/*
 * Loads US market close events and the futures settlement contract status once, when the view
 * model is created, and publishes one combined UsaIndexMarketEventStatus through uiState.
 * getUsaEventData calls both use cases in turn inside viewModelScope and reduces the event list to
 * at most one today event and one tomorrow event. It then hands them to getFuturesContractStatus,
 * getHybridEventStatus or getSingleEventStatus, depending on which inputs are present. Each of
 * those converts domain events to UI events through mapToUsaIndexEvent.
 */
package com.privovio.publicfeature.feature.common.view.usaindex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.usamarketevent.GetUsaFuturesSettlementContractStatusUseCase
import com.privovio.publicfeature.domain.usecase.usamarketevent.GetUsaMarketCloseEventUseCase
import com.privovio.publicfeature.domain.usecase.usamarketevent.data.UsaFuturesSettlementContractStatus
import com.privovio.publicfeature.domain.usecase.usamarketevent.data.UsaMarketEvent
import com.privovio.publicfeature.feature.common.view.usaindex.data.UsaIndexMarketEvent
import com.privovio.publicfeature.feature.common.view.usaindex.data.UsaIndexMarketEventStatus
import com.privovio.publicfeature.feature.common.view.usaindex.data.UsaIndexMarketEventViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Both use cases are called once per instance, from init; nothing in this class loads the data
 * again later.
 */
internal class UsaIndexMarketEventViewModel(
    private val getUsaMarketCloseEventUseCase: GetUsaMarketCloseEventUseCase,
    private val getUsaFuturesSettlementContractStatusUseCase: GetUsaFuturesSettlementContractStatusUseCase
) : ViewModel() {

    /**
     * Starts from the default view state, so observers see that state until the coroutine writes a
     * status.
     */
    private val _uiState: MutableStateFlow<UsaIndexMarketEventViewState> = MutableStateFlow(UsaIndexMarketEventViewState())
    /**
     * Read-only view of _uiState; only this class writes to it.
     */
    val uiState: StateFlow<UsaIndexMarketEventViewState> = _uiState.asStateFlow()

    init {
        // Loading starts during construction, so no call from the UI is needed to trigger it.
        getUsaEventData()
    }

    private fun getUsaEventData() {
        viewModelScope.launch {
            // A failed request becomes null through getOrNull and then an empty list, so a failure
            // looks the same as having no events.
            val marketCloseInDayEventResp = getUsaMarketCloseEventUseCase(GetUsaMarketCloseEventUseCase.Request()).getOrNull()
            val usaMarketEventList: List<UsaMarketEvent> = marketCloseInDayEventResp?.usaMarketEventList.orEmpty()

            // This request starts only after the first one returns. A failure leaves the status
            // null, which moves the decision to the market-close-only branches below.
            val getUsaFuturesSettlementContractStatusResp = getUsaFuturesSettlementContractStatusUseCase(GetUsaFuturesSettlementContractStatusUseCase.Request()).getOrNull()
            val usaFuturesSettlementContractStatus: UsaFuturesSettlementContractStatus? = getUsaFuturesSettlementContractStatusResp?.usaFuturesSettlementContractStatus

            // When both kinds exist for today, the in-day close outranks the early close because
            // maxByOrNull keeps the highest key. For example, [early today, in-day today] gives
            // the in-day event. An empty filter result gives null, and the else key cannot be
            // reached after the filter.
            val todayEvent: UsaMarketEvent? = usaMarketEventList.filter { it is UsaMarketEvent.MarketCloseInDay.Today || it is UsaMarketEvent.MarketCloseEarly.Today }.maxByOrNull {
                when (it) {
                    is UsaMarketEvent.MarketCloseEarly.Today -> 0
                    is UsaMarketEvent.MarketCloseInDay.Today -> 1
                    else -> -1
                }
            }
            // Uses the same ranking for tomorrow: an in-day close (1) beats an early close (0),
            // and with no tomorrow event the result is null.
            val tomorrowEvent: UsaMarketEvent? = usaMarketEventList.filter { it is UsaMarketEvent.MarketCloseInDay.Tomorrow || it is UsaMarketEvent.MarketCloseEarly.Tomorrow }.maxByOrNull {
                when (it) {
                    is UsaMarketEvent.MarketCloseEarly.Tomorrow -> 0
                    is UsaMarketEvent.MarketCloseInDay.Tomorrow -> 1
                    else -> -1
                }
            }

            // A settlement status wins whenever present, because getFuturesContractStatus never
            // returns null. Otherwise, events on both days go to getHybridEventStatus, an event on
            // one day goes to getSingleEventStatus, and no events give None.
            val usaIndexMarketEventStatus = usaFuturesSettlementContractStatus?.let {
                // A six-character quarter is split after the fourth character, so "202403" becomes
                // "2024/03". Any other length, including empty, shows "-".
                val currentQuarter = it.settlementQuarter.let { quarter ->
                    if (quarter.length != 6) {
                        "-"
                    } else {
                        val firstPart = quarter.substring(0, 4)
                        val secondPart = quarter.substring(4)
                        "$firstPart/$secondPart"
                    }
                }
                val futuresContractSettlementEvent = UsaIndexMarketEvent.FuturesContractSettlement(lastTradingDate = it.lastTradingDate, settlementQuarter = currentQuarter)
                getFuturesContractStatus(futuresContractSettlementEvent, todayEvent, tomorrowEvent)
            } ?: todayEvent?.let { todayEvent2 ->
                tomorrowEvent?.let { tomorrowEvent2 ->
                    getHybridEventStatus(todayEvent2, tomorrowEvent2)
                } ?: getSingleEventStatus(todayEvent2)
            } ?: tomorrowEvent?.let { tomorrowEvent2 ->
                getSingleEventStatus(tomorrowEvent2)
            } ?: UsaIndexMarketEventStatus.None

            // copy keeps every other field of the current state and replaces only the event
            // status.
            _uiState.update {
                it.copy(
                    marketEventStatus = usaIndexMarketEventStatus
                )
            }
        }
    }

    /**
     * todayEvent and tomorrowEvent can only be the Today and Tomorrow subtypes kept by the
     * filters. Each branch pairs the settlement event with a specific combination of them, and any
     * combination not listed falls to a settlement-only single event.
     */
    private fun getFuturesContractStatus(futuresContractSettlement: UsaIndexMarketEvent.FuturesContractSettlement, todayEvent: UsaMarketEvent?, tomorrowEvent: UsaMarketEvent?): UsaIndexMarketEventStatus {
        return when {
            todayEvent == null && tomorrowEvent == null -> {
                // 只有單一事件
                UsaIndexMarketEventStatus.SingleEvent(event = futuresContractSettlement)
            }

            // With no today event, this branch matches only an in-day close tomorrow, because the
            // filter leaves just two tomorrow subtypes.
            todayEvent == null && tomorrowEvent != null && tomorrowEvent !is UsaMarketEvent.MarketCloseEarly.Tomorrow -> {
                // 混合事件(未交割期貨合約與隔天收市)
                UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TomorrowMarketCloseInDay(
                    futuresEvent = futuresContractSettlement,
                    tomorrowEvent = mapToUsaIndexEvent(tomorrowEvent)
                )
            }

            todayEvent == null && tomorrowEvent is UsaMarketEvent.MarketCloseEarly.Tomorrow -> {
                // 混合事件(未交割期貨合約與隔天提早收市)
                UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TomorrowMarketCloseEarly(
                    futuresEvent = futuresContractSettlement,
                    tomorrowEvent = mapToUsaIndexEvent(tomorrowEvent)
                )
            }

            todayEvent is UsaMarketEvent.MarketCloseEarly.Today && tomorrowEvent == null -> {
                // 混合事件(未交割期貨合約與當天提早收市)
                UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TodayMarketCloseEarly(
                    futuresEvent = futuresContractSettlement,
                    todayEvent = mapToUsaIndexEvent(todayEvent)
                )
            }

            // An in-day close today, or an early close on both days, matches none of these
            // branches and ends in else, whose result carries only the settlement event.
            todayEvent is UsaMarketEvent.MarketCloseEarly.Today && tomorrowEvent is UsaMarketEvent.MarketCloseInDay.Tomorrow -> {
                // 混合事件(未交割期貨合約與當天提早收市、隔天收市)
                UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TodayMarketCloseEarlyAndTomorrowMarketClose(
                    futuresEvent = futuresContractSettlement,
                    todayEvent = mapToUsaIndexEvent(todayEvent),
                    tomorrowEvent = mapToUsaIndexEvent(tomorrowEvent)
                )
            }

            else -> {
                // 單一項目(未交割期貨合約)
                UsaIndexMarketEventStatus.SingleEvent(event = futuresContractSettlement)
            }
        }
    }

    /**
     * Reached only when both a today and a tomorrow event exist and no settlement status was
     * loaded. Only the early-today/in-day-tomorrow and in-day-today/early-tomorrow pairs produce a
     * hybrid; two closes of the same kind give None, so neither event is shown.
     */
    private fun getHybridEventStatus(todayEvent: UsaMarketEvent, tomorrowEvent: UsaMarketEvent): UsaIndexMarketEventStatus {
        return when {
            todayEvent is UsaMarketEvent.MarketCloseEarly.Today && tomorrowEvent is UsaMarketEvent.MarketCloseInDay.Tomorrow -> {
                // 美股收市資訊扣掉未交割期貨提供其中的混合收市狀態(當天提早收市、隔天收市兩種)
                UsaIndexMarketEventStatus.HybridEvent.MarketCloseEvent.TodayMarketCloseEarlyAndTomorrowMarketClose(
                    todayEvent = mapToUsaIndexEvent(todayEvent),
                    tomorrowEvent = mapToUsaIndexEvent(tomorrowEvent)
                )
            }

            todayEvent is UsaMarketEvent.MarketCloseInDay.Today && tomorrowEvent is UsaMarketEvent.MarketCloseEarly.Tomorrow -> {
                // 美股收市資訊扣掉未交割期貨提供其中的混合收市狀態(當天収市、隔天提早収市兩種)
                UsaIndexMarketEventStatus.HybridEvent.MarketCloseEvent.TodayMarketCloseAndTomorrowMarketCloseEarly(
                    todayEvent = mapToUsaIndexEvent(todayEvent),
                    tomorrowEvent = mapToUsaIndexEvent(tomorrowEvent)
                )
            }

            else -> UsaIndexMarketEventStatus.None
        }
    }

    /**
     * Wraps one converted event; used when only today or only tomorrow has an event.
     */
    private fun getSingleEventStatus(event: UsaMarketEvent): UsaIndexMarketEventStatus {
        return UsaIndexMarketEventStatus.SingleEvent(mapToUsaIndexEvent(event))
    }

    /**
     * Copies the one field each UI type takes: the close time for early closes and the event name
     * for in-day closes. The when has no else branch, so it lists every UsaMarketEvent subtype it
     * accepts.
     */
    private fun mapToUsaIndexEvent(event: UsaMarketEvent): UsaIndexMarketEvent {
        return when (event) {
            is UsaMarketEvent.MarketCloseEarly.Today -> {
                UsaIndexMarketEvent.MarketCloseEarly.Today(closeTime = event.closeTime)
            }

            is UsaMarketEvent.MarketCloseEarly.Tomorrow -> {
                UsaIndexMarketEvent.MarketCloseEarly.Tomorrow(closeTime = event.closeTime)
            }

            is UsaMarketEvent.MarketCloseInDay.Today -> {
                UsaIndexMarketEvent.MarketCloseInDay.Today(eventName = event.eventName)
            }

            is UsaMarketEvent.MarketCloseInDay.Tomorrow -> {
                UsaIndexMarketEvent.MarketCloseInDay.Tomorrow(eventName = event.eventName)
            }
        }
    }
}
