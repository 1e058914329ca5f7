package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps a list of [UnexecutedOrder] to a single [UnexecutedOrder] for a specific commodity.
 *
 * This flow filters the upstream unexecuted order list and emits only the order that matches
 * the specified [commodity] ID.
 *
 * @property upstream The upstream flow that emits a list of [UnexecutedOrder].
 * @property commodity The commodity to filter orders by.
 */
class OrderBookMapNotNullFlow(
    private val upstream: Flow<List<UnexecutedOrder>>,
    private val commodity: Commodity
) : Flow<UnexecutedOrder> {

    /**
     * Every collect starts its own upstream collection with a fresh collector, so no state is
     * shared between collectors, and upstream exceptions reach the caller.
     */
    override suspend fun collect(collector: FlowCollector<UnexecutedOrder>) {
        upstream.collect(
            OrderBookMapNotNullCollector(collector, commodity)
        )
    }
}
