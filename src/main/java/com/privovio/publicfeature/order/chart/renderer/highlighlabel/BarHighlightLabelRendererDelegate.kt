/*
 * Draws the highlight labels for one selected entry: an x-axis label centred under the point at
 * the bottom of the content area, and left and right y-axis labels level with it, each over a
 * filled background rect. drawHighlightLabels runs the three steps in order, and each step is
 * skipped when its HighlightLabel flag is off. All three steps share one text Paint and one
 * background Paint, so each step sets colour and size before it draws. The two y-axis steps put
 * back the text alignment they change.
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

class BarHighlightLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler,
) : HighlightLabelRenderer {

    /**
     * Reused for every label. Colour, text size and alignment are reassigned before each draw, so
     * only the anti-alias flag and the fill style set here persist.
     */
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
     * Pixel gap between the text and the edge of its background rect. The vertical value applies
     * above and below, the horizontal value on each side.
     */
    private val labelBackgroundPaddingVertical = 2.dpToPx()
    private val labelBackgroundPaddingHorizontal = 4.dpToPx()


    /**
     * Both overrides pass straight through to chart, so the highlight state and the label
     * positions refer to the same chart.
     */
    override fun valuesToHighlight(): Boolean {
        return chart.valuesToHighlight()
    }

    override fun highlighted(): Array<Highlight>? {
        return chart.highlighted
    }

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

        // A HighlightLabelFormatter receives the whole entry; any other formatter gets only e.x.
        val label = when (valueFormatter) {
            is HighlightLabelFormatter -> valueFormatter.getHighlightLabel(e)
            else -> valueFormatter.getFormattedValue(e.x)
        }

        labelPaint.textSize = Utils.convertDpToPixel(set.xLabelTextSize)
        labelPaint.color = set.xLabelTextColor

        labelBackgroundPaint.color = set.xLabelBackgroundColor

        val anchor = MPPointF.getInstance(0F, 0F)
        val angleDegrees = xAxis.labelRotationAngle

        val xOffset = xAxis.yOffset
        val textWidth = Utils.calcTextWidth(labelPaint, label)
        val lineHeight = Utils.getLineHeight(labelPaint)

        // Centres the text on x. For x = 200 and textWidth = 60, xValue is 170, and with 8 px
        // padding the rect runs from 162 to 238. Nothing clamps this, so near the sides the label
        // can run past the content area.
        val xValue = x - textWidth / 2f
        val yValue = viewPortHandler.contentBottom() + xOffset

        // yValue is the top of the text, so the rect covers one line height below it plus the
        // vertical padding on either side.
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

        // With anchor (0, 0) and no rotation, the text's top lands at yValue, matching the rect.
        // The axis rotation turns only the text, never the rect.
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

        // Saved so it can be put back at the end. RIGHT alignment makes the x passed to drawText
        // the text's right edge.
        val previousAlign = labelPaint.textAlign
        labelPaint.textAlign = Paint.Align.RIGHT
        labelPaint.color = set.leftLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.leftLabelTextSize)

        labelBackgroundPaint.color = set.leftLabelBackgroundColor

        val xOffset = yAxis.xOffset
        // Drops the baseline below y so the glyphs sit roughly centred on it, while the rect is
        // centred on y itself. A 20 px tall "A" gives an 8 px drop, plus the axis's own yOffset.
        val yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + yAxis.yOffset

        val labelTextWidth = Utils.calcTextWidth(labelPaint, label)
        val lineHeight = Utils.getLineHeight(labelPaint)
        val yLabelHalfHeight = lineHeight / 2f

        val xValue = viewPortHandler.contentLeft() - xOffset
        val yValue = y + yOffset
        // Keeps the rect's left edge at or right of x = 0. With contentLeft 40 and xOffset 5 the
        // anchor is 35, but a 50 px label with 8 px padding needs at least 58, so 58 is used and
        // the rect spans 0 to 66.
        val xRectLeftValue = resolveLeftLabelAnchor(
            anchorX = xValue,
            maxLabelWidth = labelTextWidth.toFloat(),
            paddingHorizontal = labelBackgroundPaddingHorizontal,
        )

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

        // Restored so that later draws sharing labelPaint see the alignment it had before this
        // step.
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
        // Returns the rect's left edge, not the text's. For chartWidth 400, contentRight 360 and
        // xOffset 5, the natural left is 357. A 50 px label with 8 px padding may start no later
        // than 334, so the rect spans 334 to 400. A label wider than the chart starts at 0.
        val xRectLeftValue = resolveRightLabelLeft(
            anchorX = xValue,
            maxLabelWidth = labelTextWidth.toFloat(),
            paddingHorizontal = labelBackgroundPaddingHorizontal,
            chartWidth = viewPortHandler.chartWidth,
        )

        val rectLeft = xRectLeftValue
        val rectTop = y - yLabelHalfHeight - labelBackgroundPaddingVertical
        val rectRight = xRectLeftValue + labelTextWidth + labelBackgroundPaddingHorizontal * 2f
        val rectBottom = y + yLabelHalfHeight + labelBackgroundPaddingVertical

        c.drawRect(
            rectLeft,
            rectTop,
            rectRight,
            rectBottom,
            labelBackgroundPaint
        )

        // The text starts one padding inside the rect's left edge.
        c.drawText(
            label,
            xRectLeftValue + labelBackgroundPaddingHorizontal,
            yValue,
            labelPaint
        )

        labelPaint.textAlign = previousAlign

    }
}
