/*
 * Limit line with extra drawing options: a label background, separate label positions for the X
 * and Y axes, grid drawing, and whether the X-axis part is drawn outside the visible range. The
 * inherited single label position is disabled, so xAxisLabelPosition and yAxisLabelPosition are
 * the only placement settings.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component

import android.graphics.Color
import com.github.mikephil.charting.components.LimitLine

class LimitLineV2(
    limit: Float,
    label: String = ""
) : LimitLine(limit, label) {

    /**
     * 是否在可視範圍外仍繪製X軸部分
     */
    var isDrawXAxisOverVisibleRange: Boolean = false
    /**
     * LimitLine的labelBackground
     */
    var labelBackground: LimitLabelBackground? = null
    /**
     * 是否繪製網格
     */
    var isDrawGridEnable: Boolean = true
    /**
     * x軸上label的位置
     */
    var xAxisLabelPosition: LimitLabelPosition = LimitLabelPosition.BOTTOM
    /**
     * y軸上label的位置
     */
    var yAxisLabelPosition: LimitLabelPosition = LimitLabelPosition.LEFT

    /**
     * The setter and the getter both throw UnsupportedOperationException, so any call to the base
     * label position on this class fails at runtime.
     */
    override fun setLabelPosition(pos: LimitLine.LimitLabelPosition) {
        throw UnsupportedOperationException("不支援的操作，請使用LimitLineV2的labelPosition")
    }

    override fun getLabelPosition(): LimitLine.LimitLabelPosition {
        throw UnsupportedOperationException("不支援的操作，請使用LimitLineV2的labelPosition")
    }

    /**
     * With the defaults, both fill and border are transparent, so the background stays invisible
     * until colours are set.
     */
    data class LimitLabelBackground(
        val cornerRadius: Float = 4f,
        val verticalPadding: Float = 1f,
        val horizontalPadding: Float = 0f,
        val backgroundColor: Int = Color.TRANSPARENT,
        val borderColor: Int = Color.TRANSPARENT,
        val borderWidth: Float = 1f,
    )

    /**
     * label位置
     */
    enum class LimitLabelPosition {
        /**
         * label左方
         */
        LEFT,

        /**
         * label右方
         */
        RIGHT,

        /**
         * label上方
         */
        TOP,

        /**
         * label下方
         */
        BOTTOM
    }
}
