/*
 * Catch handler for commodity overview flows; invoke receives the collector and the exception, has
 * an empty body, and emits nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.model.CommodityOverview

import kotlinx.coroutines.flow.FlowCollector

private class CommodityOverviewCatchHandler {
    suspend operator fun invoke(collector: FlowCollector<CommodityOverview>, exception: Throwable) {
    }
}
