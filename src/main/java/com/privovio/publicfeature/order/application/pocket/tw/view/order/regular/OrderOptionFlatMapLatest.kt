/*
 * Follows the user's order-option choices from the view model's channel, limited to the order
 * options allowed by the current market and share options.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.OrderOption
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 根據盤別切換委託單別
 *
 * @param viewModel [PocketRegularOrderViewModel]
 */
@FlowPreview
@ExperimentalCoroutinesApi
internal class OrderOptionFlatMapLatest(
    private val viewModel: PocketRegularOrderViewModel
) : suspend (FlowCollector<OrderOption>, Array<OrderOption>) -> Unit {
    /**
     * orderOption holds the allowed options for this run; when a new array arrives,
     * transformLatest cancels this call.
     */
    override suspend fun invoke(
        flowCollector: FlowCollector<OrderOption>,
        orderOption: Array<OrderOption>
    ) {
        // tradeOptionFlowStart's counterpart, orderOptionFlowStart, runs before the channel is
        // read, and emitAll lasts until the channel closes or the call is cancelled.
        flowCollector.emitAll(
            flow = viewModel
                .orderOptionChannel
                .receiveAsFlow()
                .orderOptionMapFlow(
                    orderOptions = orderOption
                )
                .onStart(
                    action = orderOptionFlowStart(
                        orderOptions = orderOption
                    )
                )
        )
    }
}
