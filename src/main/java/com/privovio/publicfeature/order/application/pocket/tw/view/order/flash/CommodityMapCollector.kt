/*
 * Passes each flash-order UI state's commodity on to the wrapped collector, acting as the
 * receiving end of CommodityMapFlow.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiState
import com.privovio.publicfeature.order.model.Commodity

import kotlinx.coroutines.flow.FlowCollector

class CommodityMapCollector<T>(
    private val collector: FlowCollector<Commodity>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
		// Values must be non-null PocketFlashOrderUiState instances.
		val state: PocketFlashOrderUiState = value as PocketFlashOrderUiState
        collector.emit(state.commodity)
    }
}
