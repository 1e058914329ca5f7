/*
 * A LimitLine that keeps separate label positions for drawing on the X axis (default BOTTOM) and
 * the Y axis (default LEFT). The inherited single-position getter and setter throw, so callers and
 * renderers must read xAxisLabelPosition or yAxisLabelPosition instead.
 */
package com.privovio.publicfeature.order.chart.component

import com.github.mikephil.charting.components.LimitLine

/**
 * 可分別設定X軸與Y軸label位置的限制線
 */
class LimitLineV2(limit: Float, label: String = "") : LimitLine(limit, label) {

    /**
     * 繪製在X軸的label
     */
    var xAxisLabelPosition = LimitLabelPosition.BOTTOM

    /**
     * 繪製在Y軸的label
     */
    var yAxisLabelPosition = LimitLabelPosition.LEFT

    /**
     * This enum is separate from LimitLine.LimitLabelPosition, so its values cannot be passed to
     * the base class's position methods.
     */
    enum class LimitLabelPosition {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    /**
     * 不支援，請使用[LimitLineV2.xAxisLabelPosition]或[LimitLineV2.yAxisLabelPosition]
     */
    override fun setLabelPosition(pos: LimitLine.LimitLabelPosition) {
        throw UnsupportedOperationException("不支援的操作，請使用LimitLineV2的labelPosition")
    }

    /**
     * 不支援，請使用[LimitLineV2.xAxisLabelPosition]或[LimitLineV2.yAxisLabelPosition]
     */
    override fun getLabelPosition(): LimitLine.LimitLabelPosition {
        throw UnsupportedOperationException("不支援的操作，請使用LimitLineV2的labelPosition")
    }
}
