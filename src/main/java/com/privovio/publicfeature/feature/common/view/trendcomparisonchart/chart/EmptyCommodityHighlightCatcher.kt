/*
 * Gives a failing highlight flow a fallback value: whatever the error, the collector gets the
 * empty highlight constant, and the exception itself is dropped rather than rethrown.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import kotlinx.coroutines.flow.FlowCollector

/**
 * A catch operator which emit [EMPTY_COMMODITY_HIGHLIGHT_DATA] when exception happens.
 */
internal object EmptyCommodityHighlightCatcher {

    suspend fun catch(
        collector: FlowCollector<TrendComparisonChartWithPeriodModel.TrendComparisonChartCommodityHighlightData>,
        e: Throwable
    ) {
        collector.emit(TrendComparisonChartWithPeriodModel.EMPTY_COMMODITY_HIGHLIGHT_DATA)
    }
}
