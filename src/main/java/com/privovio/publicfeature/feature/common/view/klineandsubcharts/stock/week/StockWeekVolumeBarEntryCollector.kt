/*
 * Adapts a flow of nullable weekly K-line responses into lists of volume bars. Each response
 * becomes one list, with one bar per candle placed at the candle's list index.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.FlowCollector

class StockWeekVolumeBarEntryCollector<in T>(
    private val collector: FlowCollector<List<BarEntry>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null response (no week data) emits nothing, as the upstream flow is typed nullable.
        val response = value as GetStockWeekKLineChartUseCase.Response? ?: return
        // Each bar also carries the candle's price change as its third constructor argument.
        val barEntry = response.candlesticks.mapIndexed { index, candle ->
            BarEntry(
                index.toFloat(),
                candle.volume,
                candle.priceChange
            )
        }

        collector.emit(barEntry)
    }
}
