/*
 * Builds volume bars from the candlesticks of a response.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * A bar's x is the candlestick's list position, so the third candlestick gets x = 2f. An empty
 * candlestick list still emits an empty list, and a value that is not a Response throws on the
 * cast.
 */
class StockDayKLineSubChartsModelVolumeFlowMapCollector<T>(
    private val collector: FlowCollector<List<BarEntry>>,
) : FlowCollector<T> {

    /**
     * x 軸為 K 棒索引,y 軸為成交量,漲跌作為附帶資料
     */
    override suspend fun emit(value: T) {
        (value as GetStockDayKLineChartUseCase.Response).candlesticks
            .mapIndexed { index, candlestick ->
                BarEntry(
                    index.toFloat(),
                    candlestick.volume,
                    candlestick.priceChange,
                )
            }
            .also { collector.emit(it) }
    }
}
