/*
 * Orders minute candlestick items by trade time, earliest first.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import kotlin.comparisons.compareValues

/**
 * 依照交易時間排序的 comparator
 */
internal class ClosePriceVolumeTradeDateComparator : Comparator<GetStockMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart> {
    override fun compare(
        first: GetStockMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart,
        second: GetStockMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart
    ): Int {
        // compareValues puts a null trade date before any non-null one and treats two nulls as
        // equal. For example, 1000 against 2000 gives a negative result.
        return compareValues(first.tradeDate?.timeInMillis, second.tradeDate?.timeInMillis)
    }
}
