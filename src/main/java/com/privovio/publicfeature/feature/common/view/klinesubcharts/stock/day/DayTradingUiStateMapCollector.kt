/*
 * Turns each K-line response into one pair: a volume bar for every candle and a day-trading
 * percentage line scaled so 100% reaches the tallest bar. The pair is then passed to the wrapped
 * collector.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

import kotlinx.coroutines.flow.FlowCollector

internal class DayTradingUiStateMapCollector<T>(
    private val collector: FlowCollector<Pair<List<BarEntry>, List<Entry>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException.
        value as GetStockDayKLineChartUseCase.Response
        val candlesticks = value.candlesticks

        // Stays 0 for an empty list or when every volume is null, which puts every percentage
        // point at 0.
        var dayTradingVolumeMax = 0f
        val barEntries = candlesticks
            .mapIndexed { index, candlestickDto ->
                val dayTradingVolume = candlestickDto.dayTradingVolume?.toFloat() ?: 0f
                if (dayTradingVolumeMax < dayTradingVolume) {
                    dayTradingVolumeMax = dayTradingVolume
                }
                BarEntry(
                    index.toFloat(),
                    dayTradingVolume
                )
            }

        // Percentage is scaled onto the volume axis; the raw percentage is kept as entry data
        val entries = candlesticks
            .mapIndexedNotNull { index, candlestickDto ->
                candlestickDto.dayTradingPercentage?.toFloat()?.let {
                    Entry(
                        index.toFloat(),
                        (it / 100 * dayTradingVolumeMax),
                        it
                    )
                }
            }

        collector.emit(barEntries to entries)
    }
}
