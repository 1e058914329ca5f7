/*
 * Turns one (flag, pre-data) pair into a stream of realtime chart data and emits all of it into
 * the given collector. When the flag is true and a period is set, it merges the chart data flows
 * of the major commodity and both comparison commodities for that period. Otherwise it emits a
 * single default chart data object.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.TrendComparisonChartRealtimeData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

/**
 * 取得走勢圖上所需要的資料流
 */
internal class ChartDataFlatMapper(
    private val model: TrendComparisonChartWithPeriodModel
) {

    suspend operator fun invoke(
        collector: FlowCollector<TrendComparisonChartRealtimeData>,
        pair: Pair<Boolean, TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>
    ) {
        val isOk = pair.first
        val targetChart = pair.second
        val flow =
            if (isOk && targetChart.period != null) {
                // combine waits until each of the three flows has emitted once. After that it
                // re-runs combineAction whenever any of them emits, using the latest value of
                // each. Each onStart hook runs when its own flow starts being collected.
                combine(
                    model.getTargetCommodityChartDataFlow(
                        targetChart.majorCommodity,
                        targetChart.period.period
                    ).onStart { majorStartAction() },
                    model.getTargetCommodityChartDataFlow(
                        targetChart.firstComparison,
                        targetChart.period.period
                    ).onStart { firstComparisonStartAction() },
                    model.getTargetCommodityChartDataFlow(
                        targetChart.secondComparison,
                        targetChart.period.period
                    ).onStart { secondComparisonStartAction() }
                ) { major, firstComparison, secondComparison ->
                    combineAction(
                        model,
                        targetChart,
                        major,
                        firstComparison,
                        secondComparison
                    )
                }
            } else flowOf(
                TrendComparisonChartRealtimeData()
            )

        collector.emitAll(flow)
    }

}
