/*
 * A cold flow that passes through only valid commodity overviews by routing source through a
 * ValidCommodityCollector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValidCommodityFlow(
    private val source: Flow<CommodityOverview>
) : Flow<CommodityOverview> {
    override suspend fun collect(collector: FlowCollector<CommodityOverview>) {
        // Each collect wraps its own downstream collector and restarts the source.
        source.collect(
            ValidCommodityCollector(
                collector = collector
            )
        )
    }
}
