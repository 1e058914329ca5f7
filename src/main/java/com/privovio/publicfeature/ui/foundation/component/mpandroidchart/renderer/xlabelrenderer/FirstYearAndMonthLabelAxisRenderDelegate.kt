package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.xlabelrenderer

import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA7A7A7
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.round

class FirstYearAndMonthLabelAxisRenderDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler,
) : LabelAxisRender {

    companion object {
        private const val DISTANCE = 40
    }

    /**
     * NaN never equals any scale, so the first draw always computes the month type.
     */
    private var currentScaleX = Float.NaN
    private var monthType = MonthLabelType.ZERO

    override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val labelRotationAngleDegrees = chart.xAxis.labelRotationAngle
        val from = round(chart.xAxis.axisMinimum).toInt()
        val to = round(chart.xAxis.axisMaximum).toInt()
        // Holds one (x, y) pair per step from axisMinimum to axisMaximum. Only x is filled and y
        // stays 0: from=0, to=3 gives [0,0, 1,0, 2,0]. The transformer then converts it in place
        // to pixels.
        val pointValuesToPixel = FloatArray((to - from) * 2).apply {
            for (index in this.indices) {
                if (index % 2 == 0) {
                    // 偶數位置放 X 值，奇數位置為 Y 值
                    this[index] = from + index / 2f
                }
            }
        }.also {
            chart.rendererXAxis.transformer.pointValuesToPixel(it)
        }
        val groupTimeClone = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
            timeInMillis = 0
        }
        val groupTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        val labels = mutableListOf<XAxisLabel>()
        val hasYear = mutableSetOf<String>()
        val hasMonth = mutableMapOf<String, MutableSet<String>>()
        val yearToUpperBoundMap = mutableMapOf<String, Int>()

        for (index in pointValuesToPixel.indices) {
            if (index % 2 != 0) {
                continue
            }
            val value = pointValuesToPixel[index]
            if (!viewPortHandler.isInBoundsX(value)) {
                // 只處理在視覺範圍內的點
                continue
            }

            // xAxisValue 為原始資料上的 index
            val xAxisValue = (index / 2).toFloat()
            // The label must parse as epoch milliseconds; points with a non-numeric label are
            // skipped.
            val time = chart.xAxis.valueFormatter.getAxisLabel(
                xAxisValue,
                chart.xAxis,
            ).toLongOrNull() ?: continue

            groupTime.timeInMillis = time
            val year = groupTime[Calendar.YEAR].toString()

            val month = groupTime[Calendar.MONTH]
            val monthStr = (month + 1).toString()

            // Counts visible points per year; the largest count drives the month density below.
            yearToUpperBoundMap[year] = (yearToUpperBoundMap[year] ?: 0) + 1

            // add returns true only once per year, so a year's first visible point becomes its
            // year label even if it isn't January. Later January points are dropped, and every
            // other month labels only its first point.
            val latestLabelType = when {
                // 處理年
                hasYear.add(year) -> {
                    groupTimeClone.timeInMillis = groupTime.timeInMillis
                    LabelType.YEAR
                }
                // 1 月不另外顯示
                month == 0 -> continue
                // 處理月
                hasMonth.getOrPut(year) { mutableSetOf() }.add(monthStr) -> {
                    LabelType.MONTH
                }
                else -> continue
            }
            labels.add(
                XAxisLabel(
                    position = value,
                    label = when (latestLabelType) {
                        LabelType.YEAR -> year
                        LabelType.MONTH -> monthStr
                    },
                    type = latestLabelType,
                    month = month,
                ),
            )
        }

        // Recomputed only when zoom changes; panning at the same scale reuses the cached type. For
        // example, 120 points in the busiest year over a visible range of 240 gives percent 0.5.
        val newMonthType = if (chart.scaleX == currentScaleX) {
            monthType
        } else {
            val lowestVisibleX = chart.lowestVisibleX
            val highestVisibleX = chart.highestVisibleX
            currentScaleX = chart.scaleX
            MonthLabelType.getTypeByPercent(
                percent = yearToUpperBoundMap.values.max() / (highestVisibleX - lowestVisibleX),
            ).apply {
                monthType = this
            }
        }

        val selectedLabels = selectLabels(labels.sortedBy { it.position }, newMonthType)

        val firstXLabelPosition = selectedLabels.firstOrNull()?.position ?: 0f
        var latestXPos = firstXLabelPosition
        // Labels within DISTANCE pixels of the last drawn one are skipped and leave latestXPos
        // unchanged.
        for (index in selectedLabels.indices) {
            val xLabel = selectedLabels[index]
            val xPos = xLabel.position
            // 限制間距只要 40 像素以上
            if (index == 0 || xPos - latestXPos > DISTANCE) {
                // 年份用灰色
                chart.rendererXAxis
                    .paintAxisLabels
                    .setColor(
                        when (xLabel.type) {
                            LabelType.YEAR -> ColorFFA7A7A7.toArgb()
                            LabelType.MONTH -> chart.xAxis.textColor
                        },
                    )
                latestXPos = xPos
            } else {
                continue
            }
            // The first label shifts right by half its width. The second-to-last shifts left by
            // half when it is wide and past the chart edge. Later spacing checks compare against
            // the shifted position.
            if (chart.xAxis.isAvoidFirstLastClippingEnabled) {
                when {
                    index == selectedLabels.lastIndex - 1 && chart.xAxis.mEntryCount > 1 -> {
                        val width: Float = Utils.calcTextWidth(chart.rendererXAxis.paintAxisLabels, xLabel.label).toFloat()
                        val lastLabelPos: Float = xPos + width
                        val isOutOfBounds = width > viewPortHandler.offsetRight() * 2 &&
                            lastLabelPos > viewPortHandler.chartWidth
                        if (isOutOfBounds) {
                            latestXPos -= (width / 2)
                        }
                    }
                    index == 0 -> latestXPos += Utils.calcTextWidth(chart.rendererXAxis.paintAxisLabels, xLabel.label).toFloat() / 2
                }
            }
            Utils.drawXAxisValue(
                c,
                xLabel.label,
                latestXPos,
                pos,
                chart.rendererXAxis.paintAxisLabels,
                anchor,
                labelRotationAngleDegrees,
            )
        }
    }

    /**
     * 依照 [type] 過濾出要顯示的月，年一定會回傳
     */
    private fun selectLabels(labels: List<XAxisLabel>, type: MonthLabelType): List<XAxisLabel> {
        // Year labels are kept whatever the type; months are kept only if listed in type.months.
        val years = labels.filter { it.type == LabelType.YEAR }

        val months = labels.filter { it.type == LabelType.MONTH }

        return (
            years.toMutableSet().apply {
                addAll(
                    months.filter {
                        it.month in type.months
                    },
                )
            }
            ).sortedBy {
            it.position
        }
    }
}
