package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrder
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that filters unexecuted order list by commodity ID.
 *
 * This collector transforms a list of [UnexecutedOrder] into a single [UnexecutedOrder]
 * by finding the one that matches the specified [commodity] ID.
 *
 * @property collector The downstream collector to emit the filtered order to.
 * @property commodity The commodity to filter orders by.
 */
class OrderBookMapNotNullCollector(
    private val collector: FlowCollector<UnexecutedOrder>,
    private val commodity: Commodity
) : FlowCollector<List<UnexecutedOrder>> {

    /**
     * Emits nothing for an empty list or a list with no matching stockId, so downstream keeps its
     * previous order rather than receiving null.
     */
    override suspend fun emit(value: List<UnexecutedOrder>) {
        // Only the first match is used; later orders with the same stockId are ignored.
        val order = value.firstOrNull { order ->
            order.stockId == commodity.id
        }
        if (order != null) {
            collector.emit(order)
        }
    }
}
