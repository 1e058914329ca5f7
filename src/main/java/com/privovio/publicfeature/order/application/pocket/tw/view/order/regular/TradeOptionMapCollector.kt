/*
 * Wraps a downstream TradeOption collector so that each upstream value is cast and replaced by an
 * element of the allowed options array before it is emitted.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.TradeOption

import kotlinx.coroutines.flow.FlowCollector

// 收到的設定不在支援的選項中時，設定為支援的第一筆
private class TradeOptionMapCollector<T>(
    private val collector: FlowCollector<TradeOption>,
    private val options: Array<TradeOption>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val option = value as TradeOption
        // Matching uses equals, so the array's own element is forwarded. An empty options array
        // makes first() throw NoSuchElementException.
        val realOption = options.find { it == option } ?: options.first()
        collector.emit(realOption)
    }
}
