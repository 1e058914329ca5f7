package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase
import kotlin.comparisons.compareValues

/**
 * 分K資料比較器(by trade date)
 */
class MinuteCandlestickChartTradeDateComparator : Comparator<GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart> {

    override fun compare(o1: GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart, o2: GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart): Int {
        // compareValues orders null before any non-null value, so entries without a trade date
        // sort first, and two nulls compare equal.
        return compareValues(o1.tradeDate?.timeInMillis, o2.tradeDate?.timeInMillis)
    }

}
