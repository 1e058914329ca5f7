/*
 * Draws an MPAndroidChart x-axis limit line at each index where the date moves to a new month. It
 * then derives a label count from the spacing of those lines and the axis ends, and installs a
 * month formatter.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.annotation.ColorInt
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.LimitLineV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.MonthXAxisValueFormatter
import com.privovio.publicfeature.utils.android.extension.isNotSameMonth
import com.privovio.publicfeature.utils.utils.gcd
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.CombinedData
import java.util.Calendar

private fun getMonthLimitLineMap(
    xIndexDateMap: Map<Float, Calendar?>,
    drawFirstIndex: Boolean
): Map<Float, Calendar> {
    val resultMap = mutableMapOf<Float, Calendar>()
    // The accumulator is the previous entry's calendar, nulls included, so a null resets the
    // chain: for {0: Jan 5, 1: null, 2: Jan 9}, index 2 counts as a first date and is kept only
    // when drawFirstIndex is true.
    xIndexDateMap.entries.fold<Map.Entry<Float, Calendar?>, Calendar?>(null) { preCalendar, (index, calendar) ->
        if (calendar != null) {
            if (preCalendar == null) {
                if (drawFirstIndex) {
                    resultMap[index] = calendar
                }
            } else {
                if (preCalendar.isNotSameMonth(calendar)) {
                    resultMap[index] = calendar
                }
            }
        }
        calendar
    }
    return resultMap
}

private fun XAxis.addLimitLineV2(
    limit: Float,
    color: Int,
    width: Float = 1f
) {
    val limitLine = LimitLineV2(limit).apply {
        lineWidth = width
        lineColor = color
    }
    addLimitLine(limitLine)
}

fun XAxis.addMonthLimitLineAndLabel(
    data: CombinedData?,
    xIndexDateMap: Map<Float, Calendar?>,
    @ColorInt limitLineColor: Int,
    drawFirstIndex: Boolean
) {
    // Old lines are cleared before the early returns, so null or empty data leaves the axis with
    // no month lines.
    removeAllLimitLines()
    data ?: return

    if (data.entryCount == 0) {
        return
    }
    val monthLimitLineMap = getMonthLimitLineMap(xIndexDateMap, drawFirstIndex)
    monthLimitLineMap.forEach { (index, _) ->
        addLimitLineV2(index, limitLineColor)
    }

    //水平柱狀圖的話axisMinimum, axisMaximum需要往左右移半個單位
    val isNoDataSets = data.barData?.dataSetCount == 0
    // A null barData makes isNoDataSets false, so the half-unit padding also applies when there is
    // no bar data.
    if (isNoDataSets.not()) {
        axisMaximum = data.xMax + 0.5f
        axisMinimum = data.xMin - 0.5f
    }
    // In line mode, lines at 10 and 20 with range 30 give positions [0,10,20,30], gaps of 10, gcd
    // 10 and labelCount 3; bar mode maps a line index k to (k+0.5)*2.
    val labelPositions = mutableListOf(0, mAxisRange.toInt()).apply {
        addAll(monthLimitLineMap.map {
            if (isNoDataSets) it.key.toInt() else ((it.key + 0.5f) * (1 / 0.5f)).toInt()
        })
    }.distinct().sorted()
    // With only one distinct position there are no gaps, and labelCount and the formatter are left
    // unchanged.
    if (labelPositions.size <= 1) {
        return
    }
    val gaps = mutableListOf<Int>().apply {
        (1 until labelPositions.size).forEach { i ->
            add(labelPositions[i] - labelPositions[i - 1])
        }
    }
    val gcd = gaps.gcd()
    labelCount = (mAxisRange / gcd).toInt()
    valueFormatter = MonthXAxisValueFormatter(monthLimitLineMap.toMap())
}
