package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.FlowCollector

internal class TradeOptionMatchCollector(
    private val downstream: FlowCollector<TradeOption>,
    private val options: Array<TradeOption>
) : FlowCollector<TradeOption?> {
    override suspend fun emit(value: TradeOption?) {
        // Falls back to the first option when the value is not one of the allowed options.
        val emitValue = when (value) {
            // first() throws NoSuchElementException when options is empty.
            null -> options.first()
            else -> options.find { it == value } ?: options.first()
        }
        // For example, options [Stock, DayTrade] with ShortSell emits Stock; one emission per
        // value.
        downstream.emit(emitValue)
    }
}
