package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.OrderOption
import kotlinx.coroutines.flow.FlowCollector

internal class OrderOptionMatchCollector(
    private val downstream: FlowCollector<OrderOption>,
    private val options: Array<OrderOption>
) : FlowCollector<OrderOption?> {
    override suspend fun emit(value: OrderOption?) {
        // Falls back to the first option when the value is not one of the allowed options.
        val emitValue = when (value) {
            // first() throws NoSuchElementException when options is empty.
            null -> options.first()
            else -> options.find { it == value } ?: options.first()
        }
        // Exactly one emission per upstream value, so an unlisted value is replaced rather than
        // skipped.
        downstream.emit(emitValue)
    }
}
