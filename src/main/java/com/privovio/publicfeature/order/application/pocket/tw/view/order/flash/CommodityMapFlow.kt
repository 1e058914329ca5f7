/*
 * Maps a stream of flash-order UI states to their commodities, one per state with repeats kept, by
 * wrapping the downstream collector in CommodityMapCollector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiState
import com.privovio.publicfeature.order.model.Commodity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommodityMapFlow(
    private val upstream: Flow<PocketFlashOrderUiState>
) : Flow<Commodity> {
    override suspend fun collect(collector: FlowCollector<Commodity>) {
        upstream.collect(CommodityMapCollector(collector))
    }
}
