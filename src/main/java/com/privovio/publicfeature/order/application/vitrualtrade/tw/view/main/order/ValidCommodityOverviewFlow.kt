/*
 * Wraps a commodity overview flow so collectors receive only its valid elements.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValidCommodityOverviewFlow(
    private val flow: Flow<CommodityOverview>
) : Flow<CommodityOverview> {
    override suspend fun collect(collector: FlowCollector<CommodityOverview>) {
        // Source order is kept; the filter only drops elements.
        flow.collect(ValidCommodityOverviewCollector(collector))
    }
}
