/*
 * Emits each order option in the array first, then relays the user's choices from the order option
 * channel, replacing any choice not in the array with the array's first element.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.OrderOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun FlowCollector<OrderOption>.observeOrderOptionFlow(
    viewModel: VirtualTradeOrderViewModel,
    options: Array<OrderOption>
) {
    val flow = viewModel.orderOptionChannel
        .receiveAsFlow()
        .map { orderOption ->
            if (orderOption in options) orderOption else options.first()
        }
        .onStart {
            emitAll(options.asFlow())
        }
    // This keeps collecting until the caller cancels it. Each channel value reaches only one
    // collector, because receiveAsFlow fans out rather than broadcasting.
    emitAll(flow)
}
