/*
 * Turns each day K-line response into volume bars and a percentage line that share one x index per
 * candlestick, then emits the pair downstream. The bar pass must run first because it finds the
 * peak volume the line pass scales by.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase.Response
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts Response to Pair<List<BarEntry>, List<Entry>>
 */
internal class DayTradingPairFlowCollector(
    private val unsafeFlow: FlowCollector<Pair<List<BarEntry>, List<Entry>>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val candlesticks = value.candlesticks
        // Peak volume over all candlesticks; stays 0 when the list is empty or no volume is above
        // 0, which flattens the line to y = 0.
        var volumeMax = 0f
        val barEntries = mutableListOf<BarEntry>().apply {
            candlesticks.forEachIndexed { index, candlestick ->
                val volume = (candlestick.dayTradingVolume?.toFloat() ?: 0f).apply {
                    if (volumeMax < this) volumeMax = this
                }
                // A missing volume becomes a 0 bar rather than a gap, so bar x values run without
                // holes from 0 to size - 1.
                BarEntry(index.toFloat(), volume).also(::add)
            }
        }
        val lineEntries = mutableListOf<Entry>().apply {
            // Candlesticks with no percentage are skipped, so the line may have gaps, yet each
            // point's x still matches its bar's index.
            candlesticks.forEachIndexed { index, candlestick ->
                val percentage = candlestick.dayTradingPercentage?.toFloat() ?: return@forEachIndexed
                // Scale the percentage onto the volume axis, keep the raw percentage as data
                val y = volumeMax * (percentage / 100)
                // Example: volumeMax 2000 and percentage 25 give y 500, with 25 kept as the
                // entry's data.
                Entry(index.toFloat(), y, percentage).also(::add)
            }
        }
        unsafeFlow.emit(Pair(barEntries, lineEntries))
    }
}
