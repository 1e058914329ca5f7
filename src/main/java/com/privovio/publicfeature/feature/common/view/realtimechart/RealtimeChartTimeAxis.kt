/*
 * Derives the realtime chart's horizontal axis from a session's open and close times: how many
 * one-minute points span the session, and where whole-hour labels fall. The two top-level
 * functions do the work. The extension properties on the two index commodity types and the stock
 * mapper only pass openTime and closeTime through, and the mapper adds the reference and limit
 * prices. A missing time, or a close not after the open, counts as unknown: the count falls back
 * to the default and the label list is empty.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart

import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetTargetStrategyStyleIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartXAxisLabel
import java.util.Calendar

/**
 * The chart's width when the session times are unknown: the Taiwan session, 09:00 to 13:30, plus
 * the closing call.
 */
private const val DEFAULT_FULL_COUNT = 275f
private const val MINUTE_MILLIS = 60_000L

/**
 * One point a minute from the open to the close, both included.
 */
internal fun realtimeChartFullCount(openTime: Calendar?, closeTime: Calendar?): Float {
    if (openTime == null || closeTime == null || !closeTime.after(openTime)) return DEFAULT_FULL_COUNT
    // The +1 counts the close minute itself, so 09:00 to 13:30 is 270 minutes and 271 points;
    // integer division drops leftover seconds before the add.
    return ((closeTime.timeInMillis - openTime.timeInMillis) / MINUTE_MILLIS + 1).toFloat()
}

/**
 * A label at every whole hour of the session, placed at its minute from the open.
 */
internal fun realtimeChartXAxisLabels(openTime: Calendar?, closeTime: Calendar?): List<RealtimeChartXAxisLabel> {
    if (openTime == null || closeTime == null || !closeTime.after(openTime)) return emptyList()
    // Cloned so rounding leaves the caller's openTime untouched; rounds up to the next whole hour
    // unless already exactly on one, so 09:15 becomes 10:00 while 09:00 stays.
    val hour = (openTime.clone() as Calendar).apply {
        if (get(Calendar.MINUTE) != 0 || get(Calendar.SECOND) != 0 || get(Calendar.MILLISECOND) != 0) {
            add(Calendar.HOUR_OF_DAY, 1)
        }
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    val labels = mutableListOf<RealtimeChartXAxisLabel>()
    // The close is inclusive, so an hour equal to closeTime still gets a label; open 09:15 and
    // close 13:30 give 10:00, 11:00, 12:00 and 13:00 at indices 45, 105, 165 and 225.
    while (!hour.after(closeTime)) {
        val index = ((hour.timeInMillis - openTime.timeInMillis) / MINUTE_MILLIS).toFloat()
        labels += RealtimeChartXAxisLabel(index = index, timeInMillis = hour.timeInMillis)
        hour.add(Calendar.HOUR_OF_DAY, 1)
    }
    return labels
}

internal val IndexCommodity.realtimeChartFullCount: Float
    get() = realtimeChartFullCount(openTime, closeTime)

internal val IndexCommodity.xAxisLabelList: List<RealtimeChartXAxisLabel>
    get() = realtimeChartXAxisLabels(openTime, closeTime)

internal val GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity.realtimeChartFullCount: Float
    get() = realtimeChartFullCount(openTime, closeTime)

internal val GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity.xAxisLabelList: List<RealtimeChartXAxisLabel>
    get() = realtimeChartXAxisLabels(openTime, closeTime)

/**
 * The chart's time axis and reference price for a stock.
 */
internal fun StockCommodity.toRealtimeChartUiState(): RealtimeChartUiState = RealtimeChartUiState(
    realtimeChartFullCount = realtimeChartFullCount(openTime, closeTime),
    xAxisLabelList = realtimeChartXAxisLabels(openTime, closeTime),
    referencePrice = referencePrice?.toFloat(),
    limitUpPrice = limitUp?.toFloat(),
    limitDownPrice = limitDown?.toFloat(),
)
