/*
 * Wraps an upstream pre-data flow so that each collection routes values through
 * PreDataFilterCollector, letting only data with a non-empty major commodity reach the collector.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 過濾掉主商品為空的資料
 */
internal class PreDataFilterFlow(
    private val upstream: Flow<TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>
) : Flow<TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData> {

    override suspend fun collect(collector: FlowCollector<TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>) {
        upstream.collect(PreDataFilterCollector(collector))
    }

}
