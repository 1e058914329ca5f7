/*
 * Drives an order confirmation screen: on creation it may load the account's balance after
 * settlement and pairs it with an estimate that adds the signed order amount, and on request it
 * submits the order built from the bundle. Balance data is published through uiState, while
 * submission progress goes out as one-shot DataLoadEvent values over a channel. enterOrder and
 * sendEvent share prevEvent, which blocks a new submission until the previous Loading event has
 * been followed by its result.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmUiState
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.data.SubmitOrderRequest
import com.privovio.publicfeature.order.model.DataLoadEvent
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketAccountFinancialDetailUseCase
import java.math.BigDecimal
import java.util.concurrent.TimeoutException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class DelegateConfirmViewModel(
    private val bundle: DelegateConfirmBundle,
    private val submitOrderUseCase: SubmitOrderUseCase,
    private val getPocketAccountFinancialDetailUseCase: GetPocketAccountFinancialDetailUseCase,
    private val exceptionHandler: ExceptionHandler,
) : ViewModel() {
    /**
     * Last event handed to the channel, or Loading as soon as a submission starts; null before the
     * first submission.
     */
    private var prevEvent: DataLoadEvent? = null
    /**
     * A Channel created without a capacity is a rendezvous channel, so each send suspends until
     * the UI collects the event; events are not replayed to later collectors.
     */
    private val eventChannel = Channel<DataLoadEvent>()
    val dataLoadEvent = eventChannel.receiveAsFlow()

    private val _uiState: MutableStateFlow<DelegateConfirmUiState> = MutableStateFlow(DelegateConfirmUiState())
    val uiState: StateFlow<DelegateConfirmUiState> = _uiState.asStateFlow()

    init {
        // Runs during construction, so the fetch starts before the UI subscribes; uiState keeps
        // the latest value for whoever collects later.
        fetchSettlementInfo()
    }

    /**
     * Starts one order submission unless one is still in progress; the UI then receives Loading
     * followed by either Loaded or Error.
     */
    fun enterOrder() {
        viewModelScope.launch {
            // Blocks a repeat submission while the previous event is Loading, marked before it is sent.
            if (prevEvent == DataLoadEvent.Loading) return@launch
            prevEvent = DataLoadEvent.Loading
            sendEvent(DataLoadEvent.Loading)
            // The submission runs as a child of this coroutine, and the timeout below only stops
            // waiting for it, so a late result is dropped and this coroutine completes only once
            // the submission does.
            val event = async {
                submitOrder(bundle = bundle)
            }
            /**
             * 若10秒後都還沒回應，會return error，
             * THis is TimeoutException.
             */
            val resultEvent = withTimeoutOrNull(10.seconds) { event.await() } ?: run {
                DataLoadEvent.Error(
                    TimeoutException("本次委託傳輸中，請至委託頁確認委託狀態！")
                )
            }
            // The handler sees every failure, including the timeout, before the UI receives the
            // Error event.
            if (resultEvent is DataLoadEvent.Error) exceptionHandler.invoke(resultEvent.throwable)
            sendEvent(resultEvent)
        }
    }

    /**
     * Fetches settlement info by invoking the getPocketAccountFinancialDetailUseCase.
     * Gets [afterSettlementBalance] from the use case response and calculates [afterLiquidationBalance].
     * [afterLiquidationBalance] is the sum of [afterSettlementBalance] and the signed [bundle.estimateAmount] (negative when buying).
     * Nothing is fetched if [bundle.estimateAmount] is null or [bundle.tradeType] is unknown.
     * The settlement info is null if [afterSettlementBalance] is null.
     */
    private fun fetchSettlementInfo() {
        val estimateAmount = bundle.estimateAmount ?: return
        // Example: Buy with estimateAmount 1000 and afterSettlementBalance 5000 gives an estimated
        // balance of 4000, while Sell gives 6000.
        val estimate: BigDecimal = when (bundle.tradeType) {
            TradeType.Buy -> BigDecimal.valueOf(estimateAmount).negate()
            TradeType.Sell -> BigDecimal.valueOf(estimateAmount)
            TradeType.Unknown -> return
        }
        // Loading is set only when a fetch will actually run; otherwise workingState keeps its
        // default.
        _uiState.update {
            it.copy(workingState = WorkingState.Loading)
        }
        viewModelScope.launch {
            // A failure Result becomes null through getOrNull, so it leaves settlementInfo null
            // instead of raising here.
            getPocketAccountFinancialDetailUseCase()
                .getOrNull()
                ?.afterSettlementBalance
                ?.let { settlement ->
                    DelegateConfirmUiState.SettlementInfo(
                        afterSettlementBalance = settlement,
                        estimatedAfterSettlementBalance = settlement.plus(estimate)
                    )
                }
                .let { settlementInfo ->
                    _uiState.update {
                        // Finished is set even on failure; settlementInfo is then null when the use
                        // case fails or has no afterSettlementBalance.
                        it.copy(
                            workingState = WorkingState.Finished,
                            settlementInfo = settlementInfo
                        )
                    }
                }
        }
    }


    /**
     * Copies the bundle's order fields into a SubmitOrderRequest and folds the use case's Result
     * into Loaded on success or an Error that carries the failure.
     */
    private suspend fun submitOrder(
        bundle: DelegateConfirmBundle
    ): DataLoadEvent {
        return submitOrderUseCase(
            SubmitOrderRequest(
                commodity = bundle.commodity,
                priceType = bundle.priceType,
                tradeType = bundle.tradeType,
                marketHours = bundle.marketHours,
                transactionUnit = bundle.transactionUnit,
                delegateCondition = bundle.delegateCondition,
                transactionType = bundle.transactionType,
                price = bundle.price,
                volume = bundle.volume
            )
        ).fold(
            onSuccess = {
                DataLoadEvent.Loaded
            },
            onFailure = {
                DataLoadEvent.Error(it)
            }
        )
    }


    private suspend fun sendEvent(event: DataLoadEvent) {
        eventChannel.send(event)
        // prevEvent changes only after a collector has taken the event, so Loading stays in effect
        // until the result reaches the UI, and repeat taps during that time are ignored.
        prevEvent = event
    }
}
