/*
 * Exposes a flow of use-case commodity overviews as a Flow of the UI CommodityOverview. Each
 * collect call collects the source through CommodityOverviewCollector, so conversion happens
 * lazily, one item at a time.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.model.CommodityOverview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The alias keeps the use-case CommodityOverview apart from the UI type with the same simple name.
 */
typealias CommodityOverviewCollectorModel = com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview

private class CommodityOverviewFlow(
    private val flow: Flow<CommodityOverviewCollectorModel>
) : Flow<CommodityOverview> {
    override suspend fun collect(collector: FlowCollector<CommodityOverview>) {
        flow.collect(CommodityOverviewCollector(collector))
    }
}
