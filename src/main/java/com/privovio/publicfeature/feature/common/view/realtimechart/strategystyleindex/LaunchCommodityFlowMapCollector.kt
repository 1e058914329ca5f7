/*
 * Builds the starting chart layout from one commodity. It takes the session length from the open
 * and close times and creates one x-axis label per point, starting at the open time. It then emits
 * a RealtimeChartUiState with the axis range, the labels and the reference price, giving exactly
 * one downstream emission per upstream value.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetTargetStrategyStyleIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartXAxisLabel

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.FlowCollector

class LaunchCommodityFlowMapCollector<T>(
    private val downstream: FlowCollector<RealtimeChartUiState>,
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is neither the index commodity type nor null throws ClassCastException
        // here.
        val data = value as GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity?
        // Falls back to a 09:00 - 13:30 session when the commodity has no trading hours
        val openTimeInMillis = data?.openTime?.timeInMillis
            ?: TimeUnit.HOURS.toMillis(9)
        // The point count below uses integer division, so a partial last minute is dropped; with
        // both fallbacks the span is 16,200,000 ms, which is 270 minutes and gives 276 points.
        val closeTimeInMillis = data?.closeTime?.timeInMillis
            ?: TimeUnit.HOURS.toMillis(13) + TimeUnit.MINUTES.toMillis(30)
        // One point per minute of the session plus 6 extra points
        val xAxisTotalPoint = (((closeTimeInMillis - openTimeInMillis) / TimeUnit.MINUTES.toMillis(1)) + 6).toFloat()
        // Stays null when there is no commodity or it has no reference price.
        val referencePrice = data?.referencePrice?.toFloat()

        val xAxis = mutableListOf<RealtimeChartXAxisLabel>()
        // Labels are spaced one minute apart from the open time, so the 6 extra points run past
        // the close time.
        for (index in 0 until xAxisTotalPoint.toInt()){
            xAxis.add(
                RealtimeChartXAxisLabel(
                    pointIndex = index,
                    timeInMillis = openTimeInMillis.plus(TimeUnit.MINUTES.toMillis(1) * index)
                )
            )
        }

        // Emits even for a null commodity, so the chart still gets the default layout.
        downstream.emit(
            RealtimeChartUiState(
                xAxisRange = xAxisTotalPoint,
                xAxisLabels = xAxis,
                referencePrice = referencePrice
            )
        )
    }
}
