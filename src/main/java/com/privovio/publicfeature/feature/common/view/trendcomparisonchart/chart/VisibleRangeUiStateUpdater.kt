/*
 * Writes a computed y range into the model's UI state as the left axis minimum and maximum,
 * rebuilding the nested state copies around the two changed fields.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartWithPeriodModel.ChartYRange
import kotlinx.coroutines.flow.update

internal class VisibleRangeUiStateUpdater(
    private val model: TrendComparisonChartWithPeriodModel
) {

    operator fun invoke(range: ChartYRange) {
        // Ranges missing either bound are dropped, so the previous axis limits stay in place.
        range.takeIf { it.yMin != null && it.yMax != null }?.let { r ->
            model._uiState.update {
                it.copy(
                    chartUiState = it.chartUiState.copy(
                        layoutData = it.chartUiState.layoutData.copy(
                            leftYMinimum = r.yMin,
                            leftYMaximum = r.yMax
                        )
                    )
                )
            }
        }
    }
}
