/*
 * Filter stage that ValidCommodityOverviewFlow puts in front of its downstream collector.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.FlowCollector

/**
 * [CommodityOverview] 有效才被收集
 */
class ValidCommodityOverviewCollector(
    private val collector: FlowCollector<CommodityOverview>
) : FlowCollector<CommodityOverview> {
    override suspend fun emit(value: CommodityOverview) {
        // Invalid overviews are dropped silently; nothing is emitted in their place.
        if (value.isValid()) {
            collector.emit(value)
        }
    }
}
