/*
 * Wraps a downstream collector and forwards each commodity except Commodity.EMPTY, which is
 * dropped without emitting anything.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.model.Commodity

import kotlinx.coroutines.flow.FlowCollector

/**
 * 過濾空商品的收集器
 */
private class AdvanceCollectionWarningFilterCollector(
    private val downstream: FlowCollector<Commodity>
) : FlowCollector<Commodity> {
    override suspend fun emit(value: Commodity) {
        // Uses equality, not identity, so any commodity equal to EMPTY is skipped.
        if (value != Commodity.EMPTY) {
            downstream.emit(value)
        }
    }
}
