/*
 * Builds the axis frame of a realtime chart from each commodity the upstream emits, one chart
 * state per value, with no entries yet. The span runs from open to close time at one-minute steps,
 * with a label for each step.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartXAxisLabel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 商品即時走勢圖資料
 */
private class CommodityRealtimeChartUiStateFlow(
    private val upstream: Flow<StockCommodity?>
) : Flow<RealtimeChartUiState> {
    override suspend fun collect(collector: FlowCollector<RealtimeChartUiState>) {
        upstream.collect {
            // If the commodity or either time is null, the span falls back to nine hours and
            // thirteen and a half hours in milliseconds.
            val startInMillis = it?.openTime?.timeInMillis ?: TimeUnit.HOURS.toMillis(9)
            val endInMillis =
                it?.closeTime?.timeInMillis ?: (TimeUnit.HOURS.toMillis(13) + TimeUnit.MINUTES.toMillis(
                    30
                ))
            val intervalInMillis = TimeUnit.MINUTES.toMillis(1)

            // Both ends count as entries. With the fallback times, (48,600,000 − 32,400,000) /
            // 60,000 + 1 = 271 entries, so the labels have indexes 0 to 270.
            val entryCount: Float = ((endInMillis - startInMillis) / intervalInMillis + 1).toFloat()
            val axisMaximum = entryCount
            // This is null when the commodity or its reference price is null.
            val basePrice = it?.referencePrice?.toFloat()

            val xAxisValues = (0 until axisMaximum.toInt()).map { index ->
                RealtimeChartXAxisLabel(
                    index = index,
                    epochMillis = startInMillis + index * intervalInMillis
                )
            }

            val chartUiState = RealtimeChartUiState(
                chartEntryGroup = null,
                axisMaximum = axisMaximum,
                xAxisValues = xAxisValues,
                basePrice = basePrice
            )
            collector.emit(chartUiState)
        }
    }
}
