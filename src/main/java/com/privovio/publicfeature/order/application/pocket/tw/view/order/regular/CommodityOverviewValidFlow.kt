/*
 * Wraps an upstream flow so that collecting it yields only valid commodity overviews.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CommodityOverviewValidFlow(
    private val upstream: Flow<CommodityOverview>
) : Flow<CommodityOverview> {
    override suspend fun collect(collector: FlowCollector<CommodityOverview>) {
        // Each collect wraps the caller's collector in a fresh filtering collector, so nothing is
        // shared between collections.
        upstream.collect(CommodityOverviewValidCollector(collector))
    }
}
