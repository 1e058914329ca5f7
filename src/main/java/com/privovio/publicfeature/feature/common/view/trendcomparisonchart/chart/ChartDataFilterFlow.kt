/*
 * Wraps an upstream flow of (flag, pre-data) pairs so that each collection runs the upstream
 * through ChartDataFilterCollector, which forwards only pairs with a major commodity ID and a
 * selected period.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只保留主商品有代號且已選擇期間的資料
 */
internal class ChartDataFilterFlow(
    private val upstream: Flow<Pair<Boolean, TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>>
) : Flow<Pair<Boolean, TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>> {

    override suspend fun collect(collector: FlowCollector<Pair<Boolean, TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>>) {
        upstream.collect(ChartDataFilterCollector(collector))
    }

}
