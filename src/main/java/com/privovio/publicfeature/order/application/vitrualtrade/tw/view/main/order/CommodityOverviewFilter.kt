/*
 * Passes on only the commodity overviews whose isValid() returns true, keeping their order; if
 * none are valid, the collector receives nothing.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommodityOverviewFilter(
    private val upstream: Flow<CommodityOverview>
) : Flow<CommodityOverview> {

    private class Collector(
        private val downstream: FlowCollector<CommodityOverview>
    ) : FlowCollector<CommodityOverview> {
        override suspend fun emit(value: CommodityOverview) {
            if (value.isValid()) {
                downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<CommodityOverview>) {
        // Each collect call wraps the caller in a new filtering Collector, so no state is shared
        // between collectors.
        upstream.collect(Collector(collector))
    }
}
