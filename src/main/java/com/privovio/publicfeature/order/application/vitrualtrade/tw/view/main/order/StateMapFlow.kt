/*
 * Presents a flow of UI states as a flow of OrderParam. Collecting it collects the source through
 * StateMapCollector, which builds one OrderParam per state.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiState
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StateMapFlow(private val flow: Flow<VirtualTradeOrderUiState>) :
    Flow<OrderParam> {
    override suspend fun collect(collector: FlowCollector<OrderParam>) {
        // No filtering happens here, so repeated values pass through until distinctUntilChanged in
        // StateCollectorCoroutine removes them.
        flow.collect(
            StateMapCollector(
                unsafeFlow = collector
            )
        )
    }
}
