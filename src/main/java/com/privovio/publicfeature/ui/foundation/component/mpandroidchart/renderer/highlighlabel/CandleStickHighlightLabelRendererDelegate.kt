/*
 * Draws value labels for a highlighted entry of a candlestick chart: an X label centred under the
 * highlight's x position, and left and right axis labels at its y position. Each label sits on a
 * plain padded rectangle drawn with drawRect. drawHighlightLabels calls the three draws in a fixed
 * order, and each draw is skipped unless its flag on the HighlightLabel is set. Text comes from
 * the axis formatter, which is entry-aware when it implements HighlightLabelFormatter. The two
 * Paint objects are shared by all draws and reconfigured before each one.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlighlabel

import android.graphics.Canvas
import android.graphics.Paint
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.HighlightLabelFormatter
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * candle stick chart  implement interface of HighlightLabelRenderer
 */
internal class CandleStickHighlightLabelRendererDelegate(
    private val chart : BarLineChartBase<*>,
    private val viewPortHandler : ViewPortHandler
) : HighlightLabelRenderer {

    //label text paint
    private val labelPaint : Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Only the fixed style is set here, because size, colour and alignment change per label.
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    private val labelBackgroundPaint : Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // This paint fills the background rectangle. Its colour is set from the HighlightLabel
        // before each label.
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    /**
     * This forwards to the chart, so the renderer interface exposes the chart's own highlight
     * state.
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
        // The order is X, left, then right. Each draw overwrites the shared paints' size and
        // colour.
        with(set){
            drawHighlightXAxisLabel(c,e,x,this)
            drawHighlightAxisLeft(c,e,y,this)
            drawHighlightAxisRight(c,e,y,this)
        }
    }

    /**
     * 處理X Axis label
     */
    private fun drawHighlightXAxisLabel(
        c: Canvas,
        e: Entry,
        x: Float,
        set: HighlightLabel
    ) {
        // The X label is opt-in through its own flag.
        if (!set.isDrawXAxisLabel) {
            return
        }
        val xAxis = chart.xAxis
        // A HighlightLabelFormatter receives the whole entry. Any other formatter formats only
        // e.x.
        val longestLabel = xAxis.valueFormatter.let { formatter ->
            if (formatter is HighlightLabelFormatter) formatter.getHighlightLabel(
                e
            )
            else formatter.getFormattedValue(e.x)
        }
        with(labelPaint) {
            textSize = Utils.convertDpToPixel(set.xLabelTextSize)
            color = set.xLabelTextColor
        }
        labelBackgroundPaint.color = set.xLabelBackgroundColor
        val pt = MPPointF.getInstance(0f, 0f)
        val rotationAngle = xAxis.labelRotationAngle

        // The label's top edge sits exactly the X axis yOffset below the content area.
        val topOffset = xAxis.yOffset
        val textWidth = Utils.calcTextWidth(labelPaint, longestLabel).toFloat()
        val textHeight = Utils.getLineHeight(labelPaint)
        // This centres the text on x. With x = 100 and a width of 40 px, the text spans 80 to 120.
        val posX = x - textWidth / 2
        val posY = topOffset + viewPortHandler.contentBottom()

        // The rectangle grows the text box by the padding on each side and is drawn first, so the
        // text covers it.
        c.drawRect(
            /* L = */ posX - set.labelBackgroundPaddingHorizontal,
            /* T = */ posY - set.labelBackgroundPaddingVertical,
            /* R = */ posX + textWidth + set.labelBackgroundPaddingHorizontal,
            /* B = */ posY + textHeight + set.labelBackgroundPaddingVertical,
            /* paint = */ labelBackgroundPaint
        )

        // With a (0, 0) anchor and no rotation, the text's top-left lands at (posX, posY),
        // matching the rectangle before padding.
        Utils.drawXAxisValue(c, longestLabel, posX, posY, labelPaint, pt, rotationAngle)
    }

    /**
     * 顯示左邊Axis
     */
    private fun drawHighlightAxisLeft(
        c: Canvas,
        e: Entry,
        y: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawAxisLeftLabel) {
            return
        }
        val axisLeft = chart.axisLeft
        // The fallback formats the entry's y value.
        val longestLabel = axisLeft.valueFormatter.let { formatter ->
            when (formatter) {
                is HighlightLabelFormatter -> {
                    formatter.getHighlightLabel(e)
                }
                else -> {
                    formatter.getFormattedValue(e.y)
                }
            }
        }
        // Alignment is saved here and restored at the end of the method.
        val originalTextAlign = labelPaint.textAlign
        with(labelPaint) {
            // Right alignment makes the text end at posX, so the label grows leftwards from the
            // content's left edge.
            textAlign = Paint.Align.RIGHT
            color = set.leftLabelTextColor
            textSize = Utils.convertDpToPixel(set.leftLabelTextSize)
        }
        labelBackgroundPaint.color = set.leftLabelBackgroundColor
        // draw left axis
        val xOffset = axisLeft.xOffset
        // Part of a capital letter's height pushes the baseline below y, roughly centring the
        // glyphs on the highlight line.
        val yOffset = axisLeft.yOffset + (Utils.calcTextHeight(labelPaint, "A") / 2.5f)

        // the left side text width and half line height
        val textWidth = Utils.calcTextWidth(labelPaint, longestLabel)
        val textHeight = Utils.getLineHeight(labelPaint) / 2

        // get the left side text location
        val posX = viewPortHandler.contentLeft() - xOffset
        // For a 30 px line height and y = 200, posY is 185 and the box bottom is 215, before
        // padding.
        val posY = y - textHeight

        // The left edge subtracts the text width because the text is right-aligned at posX.
        c.drawRect(
            /* L = */ posX - textWidth - set.labelBackgroundPaddingHorizontal,
            /* T = */ posY - set.labelBackgroundPaddingVertical,
            /* R = */ posX + set.labelBackgroundPaddingHorizontal,
            /* B = */ y + textHeight + set.labelBackgroundPaddingVertical,
            /* paint = */ labelBackgroundPaint
        )

        // The baseline is y plus yOffset, not posY, so the text stays centred on the highlight
        // line.
        c.drawText(longestLabel, posX, y + yOffset, labelPaint)

        // reset
        labelPaint.textAlign = originalTextAlign
    }

    /**
     * draw right axis
     */
    private fun drawHighlightAxisRight(
        c: Canvas,
        e: Entry,
        y: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawAxisRightLabel) {
            return
        }
        val axisRight = chart.axisRight
        val longestLabel = axisRight.valueFormatter.let { formatter ->
            if (formatter is HighlightLabelFormatter) {
                formatter.getHighlightLabel(e)
            } else {
                formatter.getFormattedValue(e.y)
            }
        }
        val originalTextAlign = labelPaint.textAlign
        with(labelPaint) {
            // Left alignment makes the text start at posX and grow rightwards.
            textAlign = Paint.Align.LEFT
            color = set.rightLabelTextColor
            textSize = Utils.convertDpToPixel(set.rightLabelTextSize)
        }
        labelBackgroundPaint.color = set.rightLabelBackgroundColor

        // draw right axis
        val xOffset = axisRight.xOffset
        val yOffset = axisRight.yOffset + (Utils.calcTextHeight(labelPaint, "A") / 2.5f)

        val textWidth = Utils.calcTextWidth(labelPaint, longestLabel)
        val textHeight = Utils.getLineHeight(labelPaint) / 2

        // The label starts xOffset to the right of the content area's right edge.
        val posX = viewPortHandler.contentRight() + xOffset
        val posY = y - textHeight

        // This mirrors the left label, with the box extending right from posX by the text width.
        c.drawRect(
            /* L = */ posX - set.labelBackgroundPaddingHorizontal,
            /* T = */ posY - set.labelBackgroundPaddingVertical,
            /* R = */ posX + textWidth + set.labelBackgroundPaddingHorizontal,
            /* B = */ y + textHeight + set.labelBackgroundPaddingVertical,
            /* paint = */ labelBackgroundPaint
        )

        // The text is drawn after the rectangle so it stays visible on top of it.
        c.drawText(longestLabel, posX, y + yOffset, labelPaint)

        // reset
        labelPaint.textAlign = originalTextAlign
    }
}
