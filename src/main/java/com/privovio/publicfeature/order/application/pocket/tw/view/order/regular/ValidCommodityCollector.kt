/*
 * Forwards a commodity overview downstream only when its isValid() returns true.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.FlowCollector

internal class ValidCommodityCollector(
    private val collector: FlowCollector<CommodityOverview>
) : FlowCollector<CommodityOverview> {
    override suspend fun emit(value: CommodityOverview) {
        // Invalid overviews are dropped outright, and nothing is emitted in their place.
        if (value.isValid()) {
            collector.emit(value)
        }
    }
}
