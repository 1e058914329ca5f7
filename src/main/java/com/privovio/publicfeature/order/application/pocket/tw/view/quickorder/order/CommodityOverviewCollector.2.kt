/*
 * Passes each value on to the wrapped collector after converting it to the UI CommodityOverview
 * with toUiCommodityOverview.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.toUiCommodityOverview

import kotlinx.coroutines.flow.FlowCollector

private class CommodityOverviewCollector<T>(
    private val collector: FlowCollector<CommodityOverview>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked at compile time, so a value of any other type throws
        // ClassCastException here.
        collector.emit(
            (value as CommodityOverviewCollectorModel).toUiCommodityOverview()
        )
    }
}
