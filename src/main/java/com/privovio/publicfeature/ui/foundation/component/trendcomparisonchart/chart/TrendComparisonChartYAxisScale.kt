/*
 * Turns a Y value range into a Scale. compute first widens the range to at least -10..10. It then
 * picks an interval from the 1 / 2.5 / 5 / 10 × 10^k series and enlarges it until no more than 10
 * labels fit inside. Finally it pads the axis by 15% of the range on each side. Invalid input
 * returns the fixed FALLBACK scale.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * 由 Y 值的最小/最大值算出 Y 軸的夾擠範圍與均分刻度。
 */
internal object TrendComparisonChartYAxisScale {
    private val NICE_FRACTIONS = listOf(1.0, 2.5, 5.0, 10.0)
    private const val TARGET_GRID_LINES = 7
    private const val MAX_GRID_LINES = 10
    private const val AXIS_PADDING_RATIO = 0.15

    // 可視範圍至少擴展到 ±此值。
    private const val MIN_VISIBLE_BOUND = 10.0

    // 比較分數時的容差，避免浮點誤差讓 nextNiceInterval 選回相同的分數。
    private const val FRACTION_TOLERANCE = 1e-9
    const val DEFAULT_INTERVAL = 2.5

    // 輸入無效時的保底刻度。
    private val FALLBACK = Scale(
        clampedMin = null,
        clampedMax = null,
        axisMin = null,
        axisMax = null,
        interval = DEFAULT_INTERVAL,
        labels = listOf(0.0),
    )

    /**
     * Y 軸刻度計算結果；axisMin/axisMax 為夾擠範圍加上邊距後的軸範圍，labels 依夾擠範圍與 interval 生成。
     */
    data class Scale(
        val clampedMin: Float?,
        val clampedMax: Float?,
        val axisMin: Float?,
        val axisMax: Float?,
        val interval: Double,
        val labels: List<Double>,
    )

    /**
     * Example: yMin -3 and yMax 50 give a clamped range of -10..50 and an interval of 10. The
     * labels are -10, 0, …, 50 (seven), the padding is 9 and the axis is -19..59.
     */
    fun compute(yMin: Float?, yMax: Float?): Scale {
        if (yMin == null || yMax == null) return FALLBACK
        val rawMin = yMin.toDouble()
        val rawMax = yMax.toDouble()
        // Null, NaN, infinite or inverted bounds all return FALLBACK, whose range fields are null.
        if (!rawMin.isFinite() || !rawMax.isFinite() || rawMin > rawMax) return FALLBACK

        // Clamping keeps 0 inside the range and makes it at least 20 wide, so the range is never
        // zero past this point.
        val clampedMin = min(rawMin, -MIN_VISIBLE_BOUND)
        val clampedMax = max(rawMax, MIN_VISIBLE_BOUND)
        val interval = computeInterval(clampedMin, clampedMax)
        val padding = (clampedMax - clampedMin) * AXIS_PADDING_RATIO
        val axisMin = clampedMin - padding
        val axisMax = clampedMax + padding
        return Scale(
            clampedMin = clampedMin.toFloat(),
            clampedMax = clampedMax.toFloat(),
            axisMin = axisMin.toFloat(),
            axisMax = axisMax.toFloat(),
            interval = interval,
            labels = buildLabels(clampedMin, clampedMax, interval),
        )
    }

    // 從漂亮刻度開始逐步放大,直到格線數 <= 上限。
    private fun computeInterval(clampedMin: Double, clampedMax: Double): Double {
        var interval = niceInterval(clampedMax - clampedMin)
        // Each nextNiceInterval step returns a strictly larger interval, so the label count falls
        // and the loop ends.
        while (gridLineCount(clampedMin, clampedMax, interval) > MAX_GRID_LINES) {
            interval = nextNiceInterval(interval)
        }
        return interval
    }

    // 把可視範圍均分成 TARGET_GRID_LINES 等分,往上取 1 / 2.5 / 5 / 10 × 10^k 的漂亮刻度。
    private fun niceInterval(range: Double): Double {
        if (range <= 0.0) return DEFAULT_INTERVAL
        val raw = range / TARGET_GRID_LINES
        // magnitude is the power of ten at or below raw, so normalized lies in 1 up to 10. For
        // example, a range of 60 gives raw ≈8.57, fraction 10 and interval 10.
        val magnitude = 10.0.pow(floor(log10(raw)))
        val normalized = raw / magnitude
        val fraction = NICE_FRACTIONS.firstOrNull { normalized <= it } ?: NICE_FRACTIONS.last()
        return fraction * magnitude
    }

    // 往上選下一個漂亮分數;沒有更大的分數時跨到下一個冪次。
    private fun nextNiceInterval(interval: Double): Double {
        val magnitude = 10.0.pow(floor(log10(interval)))
        val normalized = interval / magnitude
        // For example, 2.5 steps to 5. An interval of 10 is re-normalized by log10 to 1 × 10, so
        // it steps to 25.
        val next = NICE_FRACTIONS.firstOrNull { it > normalized + FRACTION_TOLERANCE }
            ?: return NICE_FRACTIONS.first() * magnitude * 10.0
        return next * magnitude
    }

    /**
     * Counts the multiples of interval within min..max inclusive. For -10..50 at 10, that is 5 −
     * (−1) + 1 = 7.
     */
    private fun gridLineCount(min: Double, max: Double, interval: Double): Int =
        (floor(max / interval) - ceil(min / interval)).toInt() + 1

    private fun buildLabels(min: Double, max: Double, interval: Double): List<Double> {
        // Labels run from the first multiple at or above min to the last at or below max, so they
        // may stop short of the clamped edges.
        val start = ceil(min / interval).toInt()
        val end = floor(max / interval).toInt()
        return (start..end).map { it * interval }
    }
}
