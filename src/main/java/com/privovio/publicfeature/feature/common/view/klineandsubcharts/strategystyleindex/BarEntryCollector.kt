/*
 * Maps each upstream value to one list of bar entries and emits that list to the wrapped
 * downstream collector, which BarEntryFlow supplies when its own flow is collected.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.FlowCollector

internal class BarEntryCollector<T>(
    private val downstream: FlowCollector<List<BarEntry>>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a Response throws ClassCastException here, so nothing is emitted for
        // it.
        value as GetStrategyStyleIndexKLineChartUseCase.Response

        // x is the candle's list position (0f, 1f, 2f for three candles), y is its volume as a
        // float, and priceChange rides along as the entry's data; no candles gives an empty list.
        value.candlesticks.mapIndexed { index, candlestick ->
            BarEntry(
                index.toFloat(),
                candlestick.tradingVolumeBillion.toFloat(),
                candlestick.priceChange
            )
        }.let {
            downstream.emit(it)
        }
    }
}
