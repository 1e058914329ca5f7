/*
 * Emits each trade option in the array first, then relays the user's choices from the trade option
 * channel, mapping any choice outside the array to the array's first element.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun FlowCollector<TradeOption>.observeTradeOptionFlow(
    viewModel: VirtualTradeOrderViewModel,
    options: Array<TradeOption>
) {
    val flow = viewModel.tradeOptionChannel
        .receiveAsFlow()
        .map { tradeOption ->
            if (tradeOption in options) tradeOption else options.first()
        }
        .onStart {
            emitAll(options.asFlow())
        }
    // The channel flow does not end on its own, so this keeps running until the caller's
    // transformLatest cancels it.
    emitAll(flow)
}
