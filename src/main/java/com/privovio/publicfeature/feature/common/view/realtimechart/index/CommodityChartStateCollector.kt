/*
 * Turns each IndexCommodity into a RealtimeChartUiState and emits it to the wrapped collector. The
 * x-axis gets one label per minute from open to close time, plus six more, each stamped with its
 * minute's time. The reference price becomes the default highest value.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartXAxisLabel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

/**
 * 轉換成所需的[RealtimeChartUiState]
 */
private class CommodityChartStateCollector(
    private val collector: FlowCollector<RealtimeChartUiState>,
) : FlowCollector<IndexCommodity?> {
    override suspend fun emit(value: IndexCommodity?) {
        // When the commodity or its open time is null, 9 hours in millis (32,400,000) is used.
        val opentime = value?.openTime?.timeInMillis ?: TimeUnit.HOURS.toMillis(9)
        val closeTime = value?.closeTime?.timeInMillis
            ?: (TimeUnit.HOURS.toMillis(13) + TimeUnit.MINUTES.toMillis(30))
        val timeDifference = closeTime - opentime // 交易時間差
        // 一筆點為1分k，label 就是分k數量
        val labelSizeForKFormat =
            (timeDifference / TimeUnit.MINUTES.toMillis(1) + 6).toFloat()
        val closePrice = value?.referencePrice?.toFloat()

        val container = mutableListOf<RealtimeChartXAxisLabel>()
        // Label indices run from 0 to size − 1, and the times advance one minute per label from
        // the open time.
        repeat(labelSizeForKFormat.toInt()) {
            container.add(
                RealtimeChartXAxisLabel(
                    index = it,
                    timeInMillis = opentime + TimeUnit.MINUTES.toMillis(1L) * it
                )
            )
        }
        val newState = RealtimeChartUiState(
            xAxisLabelSize = labelSizeForKFormat,
            xAxisLabel = container,
            defaultHighestValue = closePrice
        )
        collector.emit(newState)
    }
}
