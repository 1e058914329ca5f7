/*
 * Collector that turns each UI state into its commodity and emits that downstream, one emission
 * per state, including repeats of the same commodity.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiState
import com.privovio.publicfeature.order.model.Commodity

import kotlinx.coroutines.flow.FlowCollector

/**
 * 映射到商品的收集器
 */
private class AdvanceCollectionWarningMapCollector(
    private val downstream: FlowCollector<Commodity>
) : FlowCollector<PocketQuickOrderOrderUiState> {
    override suspend fun emit(value: PocketQuickOrderOrderUiState) {
        downstream.emit(value.commodity)
    }
}
