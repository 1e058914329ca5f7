/*
 * Wraps an upstream flow of chart UI states so that each collection passes them through
 * PreDataMapCollector, giving one pre-data value per state. Every new collection runs the upstream
 * collect again.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將資料轉換成走勢圖上需要的資料
 */
internal class PreDataMapFlow(
    private val upstream: Flow<TrendComparisonChartWithPeriodUiState>
) : Flow<TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData> {

    override suspend fun collect(collector: FlowCollector<TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>) {
        upstream.collect(PreDataMapCollector(collector))
    }

}
