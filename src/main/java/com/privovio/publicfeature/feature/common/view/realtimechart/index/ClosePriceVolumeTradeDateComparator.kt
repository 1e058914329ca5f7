/*
 * Orders minute candlesticks by trade time, earliest first.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase

/**
 *
 * 從小 -> 大的時間順序
 */
internal class ClosePriceVolumeTradeDateComparator : Comparator<GetIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart> {
    override fun compare(
        a: GetIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart,
        b: GetIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart
    ): Int = compareValues(a.tradeDate?.timeInMillis, b.tradeDate?.timeInMillis)
}
