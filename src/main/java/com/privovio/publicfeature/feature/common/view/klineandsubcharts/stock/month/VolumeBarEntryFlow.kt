/*
 * Turns each month K-line response into a list of volume bars, emitting one list per upstream
 * response.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class VolumeBarEntryFlow(
    private val upstream: Flow<GetStockMonthKLineChartUseCase.Response>
) : Flow<List<BarEntry>> {
    override suspend fun collect(collector: FlowCollector<List<BarEntry>>) =
        upstream.collect {
            // The x value is the candlestick's list position, so the third candlestick gets x =
            // 2f. The bar height is its volume, and its price change is attached as the entry's
            // data.
            val barEntry = it.candlesticks.mapIndexed { index, candlestick ->
                BarEntry(index.toFloat(), candlestick.volume, candlestick.priceChange)
            }
            collector.emit(barEntry)
        }

}
