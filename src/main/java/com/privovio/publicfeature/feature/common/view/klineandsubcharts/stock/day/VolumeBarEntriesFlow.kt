/*
 * Turns each upstream day K-line response into one list of volume bars, one BarEntry per
 * candlestick in response order.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VolumeBarEntriesFlow(
    private val upstream: Flow<GetStockDayKLineChartUseCase.Response>
) : Flow<List<BarEntry>> {

    override suspend fun collect(collector: FlowCollector<List<BarEntry>>) {
        // Each response yields exactly one emitted list, even an empty one; x is the candlestick's
        // index, so the fourth candlestick sits at x = 3.0.
        upstream.collect { response ->
            // The price change is carried as the entry's data
            val entries = response.candlesticks.mapIndexed { index, candlestick ->
                BarEntry(index.toFloat(), candlestick.volume, candlestick.priceChange)
            }

            collector.emit(
                entries
            )
        }
    }
}
