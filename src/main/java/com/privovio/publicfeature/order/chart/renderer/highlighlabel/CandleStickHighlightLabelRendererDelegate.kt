/*
 * Renders the labels of a highlighted entry onto a BarLineChartBase canvas: one under the content
 * area at the point's x, and one beside each y axis at the point's y, each drawn as a coloured
 * rect with text on top. Only the flags in HighlightLabel decide which of the three appear.
 * labelPaint and labelBackgroundPaint are mutable fields reused by every step, so colour, size and
 * alignment are set right before use. Text comes from each axis's formatter, which sees the full
 * entry when it is a HighlightLabelFormatter.
 */
package com.privovio.publicfeature.order.chart.renderer.highlighlabel

import android.graphics.Canvas
import android.graphics.Paint
import com.privovio.publicfeature.order.chart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.order.chart.formatter.HighlightLabelFormatter
import com.privovio.publicfeature.order.ext.dpToPx
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * chart supplies the axes, formatters and highlights, while viewPortHandler supplies the content
 * edges and the chart width used for placement.
 */
class CandleStickHighlightLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler,
) : HighlightLabelRenderer {

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    /**
     * Converted to pixels once at construction; these values are added around the measured text on
     * every label.
     */
    private val labelBackgroundPaddingVertical = 2.dpToPx()
    private val labelBackgroundPaddingHorizontal = 4.dpToPx()

    override fun valuesToHighlight(): Boolean {
        return chart.valuesToHighlight()
    }

    override fun highlighted(): Array<Highlight>? {
        return chart.highlighted
    }

    /**
     * Runs the steps as x-axis, left axis, then right axis; each returns early on its own flag, so
     * any subset can be drawn.
     */
    override fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel
    ) {

        drawHighlightXAxisLabel(c, e, x, set)

        drawHighlightAxisLeft(c, e, y, set)

        drawHighlightAxisRight(c, e, y, set)
    }

    private fun drawHighlightXAxisLabel(c: Canvas, e: Entry, x: Float, set: HighlightLabel) {
        if (!set.isDrawXAxisLabel) {
            return
        }

        val xAxis = chart.xAxis
        val valueFormatter = xAxis.valueFormatter

        // The x-axis formatter falls back to e.x when it is not a HighlightLabelFormatter.
        val label = when (valueFormatter) {
            is HighlightLabelFormatter -> valueFormatter.getHighlightLabel(e)
            else -> valueFormatter.getFormattedValue(e.x)
        }

        labelPaint.textSize = Utils.convertDpToPixel(set.xLabelTextSize)
        labelPaint.color = set.xLabelTextColor

        labelBackgroundPaint.color = set.xLabelBackgroundColor

        val anchor = MPPointF.getInstance(0F, 0F)
        val angleDegrees = xAxis.labelRotationAngle

        // The x axis's yOffset, read into a local named xOffset, is the vertical distance added
        // below contentBottom.
        val xOffset = xAxis.yOffset
        val textWidth = Utils.calcTextWidth(labelPaint, label)
        val lineHeight = Utils.getLineHeight(labelPaint)

        // Half the text width left of x, so the label is centred on the highlight. For x = 120 and
        // a width of 40, the text starts at 100.
        val xValue = x - textWidth / 2f
        val yValue = viewPortHandler.contentBottom() + xOffset

        // The background extends one horizontal padding past each side of the text and one
        // vertical padding above the text top.
        val left = xValue - labelBackgroundPaddingHorizontal
        val top = yValue - labelBackgroundPaddingVertical
        val right = xValue + textWidth + labelBackgroundPaddingHorizontal
        val bottom = yValue + lineHeight + labelBackgroundPaddingVertical

        c.drawRect(
            left,
            top,
            right,
            bottom,
            labelBackgroundPaint
        )

        Utils.drawXAxisValue(
            c,
            label,
            xValue,
            yValue,
            labelPaint,
            anchor,
            angleDegrees
        )
    }

    private fun drawHighlightAxisLeft(c: Canvas, e: Entry, y: Float, set: HighlightLabel) {
        if (!set.isDrawAxisLeftLabel) {
            return
        }

        val yAxis = chart.axisLeft

        val valueFormatter = yAxis.valueFormatter

        val label = when (valueFormatter) {
            is HighlightLabelFormatter -> valueFormatter.getHighlightLabel(e)
            else -> valueFormatter.getFormattedValue(e.y)
        }

        // The previous alignment is kept for restoring at the end. With RIGHT, drawText places the
        // text so that it ends at the given x.
        val previousAlign = labelPaint.textAlign
        labelPaint.textAlign = Paint.Align.RIGHT
        labelPaint.color = set.leftLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.leftLabelTextSize)

        labelBackgroundPaint.color = set.leftLabelBackgroundColor

        val xOffset = yAxis.xOffset
        // The rect is centred on y, but the text baseline sits below y by calcTextHeight("A") /
        // 2.5 plus the axis yOffset. For a 15 px "A" that is 6 px.
        val yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + yAxis.yOffset

        val labelTextWidth = Utils.calcTextWidth(labelPaint, label)
        val lineHeight = Utils.getLineHeight(labelPaint)
        val yLabelHalfHeight = lineHeight / 2f

        val xValue = viewPortHandler.contentLeft() - xOffset
        val yValue = y + yOffset
        // Only lifts the anchor when the label would cross x = 0. An anchor of 30 with a 40 px
        // label and 6 px padding becomes 46, giving a rect from 0 to 52.
        val xRectLeftValue = resolveLeftLabelAnchor(
            anchorX = xValue,
            maxLabelWidth = labelTextWidth.toFloat(),
            paddingHorizontal = labelBackgroundPaddingHorizontal,
        )

        // The text ends at xRectLeftValue, so the rect's left edge is the text width plus one
        // padding before it.
        val rectLeft = xRectLeftValue - labelTextWidth - labelBackgroundPaddingHorizontal
        val rectTop = y - yLabelHalfHeight - labelBackgroundPaddingVertical
        val rectRight = xRectLeftValue + labelBackgroundPaddingHorizontal
        val rectBottom = y + yLabelHalfHeight + labelBackgroundPaddingVertical

        c.drawRect(
            rectLeft,
            rectTop,
            rectRight,
            rectBottom,
            labelBackgroundPaint
        )

        c.drawText(
            label,
            xRectLeftValue,
            yValue,
            labelPaint
        )

        labelPaint.textAlign = previousAlign
    }

    private fun drawHighlightAxisRight(c: Canvas, e: Entry, y: Float, set: HighlightLabel) {
        if (!set.isDrawAxisRightLabel) {
            return
        }

        val yAxis = chart.axisRight

        val valueFormatter = yAxis.valueFormatter

        val label = when (valueFormatter) {
            is HighlightLabelFormatter -> valueFormatter.getHighlightLabel(e)
            else -> valueFormatter.getFormattedValue(e.y)
        }

        val previousAlign = labelPaint.textAlign
        // LEFT alignment makes drawText start the text at the given x.
        labelPaint.textAlign = Paint.Align.LEFT
        labelPaint.color = set.rightLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.rightLabelTextSize)

        labelBackgroundPaint.color = set.rightLabelBackgroundColor

        val xOffset = yAxis.xOffset
        val yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + yAxis.yOffset

        val labelTextWidth = Utils.calcTextWidth(labelPaint, label)
        val lineHeight = Utils.getLineHeight(labelPaint)
        val yLabelHalfHeight = lineHeight / 2f

        val xValue = viewPortHandler.contentRight() + xOffset
        val yValue = y + yOffset
        // The result is the rect's left edge. It is the anchor minus one padding unless that would
        // push the rect past chartWidth, in which case the rect is shifted left to end there. A
        // label wider than the chart is placed at 0.
        val xRectLeftValue = resolveRightLabelLeft(
            anchorX = xValue,
            maxLabelWidth = labelTextWidth.toFloat(),
            paddingHorizontal = labelBackgroundPaddingHorizontal,
            chartWidth = viewPortHandler.chartWidth,
        )

        val rectLeft = xRectLeftValue
        val rectTop = y - yLabelHalfHeight - labelBackgroundPaddingVertical
        // The width is the text plus padding on both sides, so the right edge equals chartWidth
        // whenever the cap applies.
        val rectRight = xRectLeftValue + labelTextWidth + labelBackgroundPaddingHorizontal * 2f
        val rectBottom = y + yLabelHalfHeight + labelBackgroundPaddingVertical

        c.drawRect(
            rectLeft,
            rectTop,
            rectRight,
            rectBottom,
            labelBackgroundPaint
        )

        // Offset by one padding from the rect's left edge, matching the padding on the rect's
        // right side.
        c.drawText(
            label,
            xRectLeftValue + labelBackgroundPaddingHorizontal,
            yValue,
            labelPaint
        )

        // Restores the alignment saved before this step, so the next user of labelPaint is
        // unaffected.
        labelPaint.textAlign = previousAlign

    }
}
