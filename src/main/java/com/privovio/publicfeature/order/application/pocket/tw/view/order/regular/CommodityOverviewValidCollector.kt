/*
 * Forwards each commodity overview to the downstream collector only when it reports itself valid.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.FlowCollector

internal class CommodityOverviewValidCollector(
    private val downstream: FlowCollector<CommodityOverview>
) : FlowCollector<CommodityOverview> {
    override suspend fun emit(value: CommodityOverview) {
        // Invalid values are dropped without any error, and upstream keeps emitting.
        if (value.isValid()) {
            downstream.emit(value)
        }
    }
}
