/*
 * Flow that filters out empty commodities. Collecting it collects the upstream through a filter
 * collector wrapping the given collector, so each collect call collects the upstream anew.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.model.Commodity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 過濾空商品的 Flow 實作
 */
private class AdvanceCollectionWarningFilterFlow(
    private val upstream: Flow<Commodity>
) : Flow<Commodity> {
    override suspend fun collect(collector: FlowCollector<Commodity>) {
        upstream.collect(AdvanceCollectionWarningFilterCollector(collector))
    }
}
