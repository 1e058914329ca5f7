/*
 * Draws the same three highlight labels as BarHighlightLabelRendererDelegate: below the content
 * area at x, and beside the left and right axes at y. It uses plain rectangles instead of rounded
 * paths. drawHighlightLabels runs the x, left and right steps in that order, and each step is
 * gated by its HighlightLabel flag. The two shared paints are reconfigured in every step, and the
 * y-axis steps restore the alignment they override. The y-label placement is clamped through
 * resolveLeftLabelAnchor and resolveRightLabelLeft.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label

import android.graphics.Canvas
import android.graphics.Paint
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.CustomValueFormatter
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class CandleStickHighlightLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler
) : HighlightLabelRenderer {

    /**
     * The highlight state is read from the chart on every call; nothing is cached here.
     */
    override fun valuesToHighlight(): Boolean {
        return chart.valuesToHighlight()
    }

    override fun highlighted(): Array<Highlight> {
        return chart.highlighted
    }

    /**
     * Shared by all three label steps; each step sets its own text size and colour before drawing.
     */
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    /**
     * Background fill whose colour is swapped for each axis before its rectangle is drawn.
     */
    private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    override fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel
    ) {
        // The x label goes first, so the y-axis labels paint over it wherever they overlap.
        drawHighlightXAxisLabel(
            c = c,
            e = e,
            x = x,
            set = set
        )
        drawHighlightAxisLeft(
            c = c,
            e = e,
            y = y,
            set = set
        )
        drawHighlightAxisRight(
            c = c,
            e = e,
            y = y,
            set = set
        )
    }

    private fun drawHighlightXAxisLabel(
        c: Canvas,
        e: Entry,
        x: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawXAxisLabel) return

        val axis = chart.xAxis
        val formatter = axis.valueFormatter
        // Falls back to the formatted e.x when the formatter is not a CustomValueFormatter or
        // returns null.
        val label = (formatter as? CustomValueFormatter)?.getHighlightLabel(e)
            ?: formatter.getFormattedValue(e.x)

        labelPaint.textSize = Utils.convertDpToPixel(set.xLabelTextSize)
        labelPaint.color = set.xLabelTextColor
        labelBackgroundPaint.color = set.xLabelBackgroundColor

        val pos = MPPointF.getInstance(0f, 0f)
        val angle = axis.labelRotationAngle
        // Only the axis yOffset is applied here; no per-set extra offset is added below the
        // content bottom.
        val offset = axis.yOffset

        val labelWidth = Utils.calcTextWidth(labelPaint, label)
        val labelHeight = Utils.getLineHeight(labelPaint)

        // Centres the text on x; a 30-wide label at x = 200 starts at 185.
        val originX = x - labelWidth / 2f
        val originY = viewPortHandler.contentBottom() + offset

        // 繪製背景矩形
        c.drawRect(
            originX - set.labelBackgroundPaddingHorizontal,
            originY - set.labelBackgroundPaddingVertical,
            originX + labelWidth + set.labelBackgroundPaddingHorizontal,
            originY + labelHeight + set.labelBackgroundPaddingVertical,
            labelBackgroundPaint
        )

        // The text is drawn from the rectangle's originX and originY with a (0, 0) anchor, keeping
        // text and background aligned.
        Utils.drawXAxisValue(c, label, originX, originY, labelPaint, pos, angle)
    }

    private fun drawHighlightAxisLeft(
        c: Canvas,
        e: Entry,
        y: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawAxisLeftLabel) return

        val axis = chart.axisLeft
        val formatter = axis.valueFormatter
        val label = (formatter as? CustomValueFormatter)?.getHighlightLabel(e)
            ?: formatter.getFormattedValue(e.y)

        // Saved so that the shared paint's alignment can be restored after drawing.
        val labelTextAlign = labelPaint.textAlign
        labelPaint.textAlign = Paint.Align.RIGHT

        labelPaint.color = set.leftLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.leftLabelTextSize)
        labelBackgroundPaint.color = set.leftLabelBackgroundColor

        val xOffset = axis.xOffset
        // Moves the baseline below y by 0.4 of a capital letter's height plus the axis yOffset, so
        // the text sits around y.
        val yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + axis.yOffset

        val labelWidth = Utils.calcTextWidth(labelPaint, label)
        val labelHeight = Utils.getLineHeight(labelPaint)

        // Half the line height; the rectangle spans y ± (this + vertical padding).
        val baseline = labelHeight / 2f
        // 文字右緣錨點，背景向左延伸文字寬度＋padding，向右延伸 padding。
        val labelAnchor = resolveLeftLabelAnchor(
            anchorX = viewPortHandler.contentLeft() - xOffset,
            maxLabelWidth = labelWidth.toFloat(),
            paddingHorizontal = set.labelBackgroundPaddingHorizontal
        )
        // Because the anchor is clamped, this edge is never below 0; for example, anchor 46, width
        // 40 and padding 6 give exactly 0.
        val backgroundLeft = labelAnchor - labelWidth.toFloat() - set.labelBackgroundPaddingHorizontal
        val backgroundRight = labelAnchor + set.labelBackgroundPaddingHorizontal

        // 繪製 highlight 背景
        c.drawRect(
            backgroundLeft,
            y - baseline - set.labelBackgroundPaddingVertical,
            backgroundRight,
            y + baseline + set.labelBackgroundPaddingVertical,
            labelBackgroundPaint
        )

        // 繪製 label 文字
        c.drawText(
            label,
            labelAnchor,
            y + yOffset,
            labelPaint
        )

        // Restores the alignment saved above.
        labelPaint.textAlign = labelTextAlign
    }

    private fun drawHighlightAxisRight(
        c: Canvas,
        e: Entry,
        y: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawAxisRightLabel) return

        val axis = chart.axisRight
        val formatter = axis.valueFormatter
        val label = (formatter as? CustomValueFormatter)?.getHighlightLabel(e)
            ?: formatter.getFormattedValue(e.y)

        val labelTextAlign = labelPaint.textAlign
        // With LEFT alignment, textLeft is where the text starts.
        labelPaint.textAlign = Paint.Align.LEFT

        labelPaint.color = set.rightLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.rightLabelTextSize)
        labelBackgroundPaint.color = set.rightLabelBackgroundColor

        val xOffset = axis.xOffset
        val yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + axis.yOffset

        val labelWidth = Utils.calcTextWidth(labelPaint, label)
        val labelHeight = Utils.getLineHeight(labelPaint)

        // Clamped so that the whole background, with padding on both sides, ends at or before
        // chartWidth; it returns 0 when the label cannot fit at all.
        val backgroundLeft = resolveRightLabelLeft(
            anchorX = viewPortHandler.contentRight() + xOffset,
            maxLabelWidth = labelWidth.toFloat(),
            paddingHorizontal = set.labelBackgroundPaddingHorizontal,
            chartWidth = viewPortHandler.chartWidth
        )
        // The text starts one padding inside the background.
        val textLeft = backgroundLeft + set.labelBackgroundPaddingHorizontal

        val baseline = labelHeight / 2f
        // This width matches the 2 × padding the clamp reserves, so when the label fits, the right
        // edge lands at or before chartWidth.
        val backgroundWidth = labelWidth.toFloat() + 2 * set.labelBackgroundPaddingHorizontal

        // 繪製 highlight 背景
        c.drawRect(
            backgroundLeft,
            y - baseline - set.labelBackgroundPaddingVertical,
            backgroundLeft + backgroundWidth,
            y + baseline + set.labelBackgroundPaddingVertical,
            labelBackgroundPaint
        )

        // 繪製 label 文字
        c.drawText(
            label,
            textLeft,
            y + yOffset,
            labelPaint
        )

        // Restores the alignment saved above.
        labelPaint.textAlign = labelTextAlign
    }
}
