/*
 * Draws highlight labels for a bar or line chart: a label below the content area at the
 * highlight's x position, and labels beside the left and right axes at its y position, each
 * painted over a filled background rectangle. drawHighlightLabels runs the three axis methods in a
 * fixed order, and each one returns early when its flag on the HighlightLabel is off. Label text
 * comes from that axis's value formatter. Two Paint objects are shared and mutated on every draw,
 * so color, text size and, for the axis labels, a saved and restored textAlign are set again
 * before each label.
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

class LineHighlightLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler
) : HighlightLabelRenderer {
    /**
     * Shared by all three labels; textSize and color are overwritten before every draw, so only
     * the style settings here persist.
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
     * 2dp
     */
    private val labelBackgroundPaddingVertical = 2.dpToPx()
    /**
     * Added on both sides of the text width, so a background is the text width plus twice this
     * value.
     */
    private val labelBackgroundPaddingHorizontal = 4.dpToPx()

    override fun valuesToHighlight(): Boolean {
        return chart.valuesToHighlight()
    }

    override fun highlighted(): Array<Highlight>? {
        return chart.highlighted
    }

    /**
     * Labels are drawn in this order, so where they overlap, a later axis label paints over an
     * earlier one.
     */
    override fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel
    ) {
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

    /**
     * Draw [xAxis] highlight label.
     *
     * @param c
     * @param e
     * @param x
     * @param set
     */
    private fun drawHighlightXAxisLabel(
        c: Canvas,
        e: Entry,
        x: Float,
        set: HighlightLabel
    ) {
        // When the flag is off, nothing is drawn and neither Paint is touched.
        if (!set.isDrawXAxisLabel) return
        val xAxis = chart.xAxis
        // A HighlightLabelFormatter builds the text from the whole entry; any other formatter only
        // formats e.x, as the axis would.
        val label = xAxis.valueFormatter.let {
            if (it is HighlightLabelFormatter) {
                it.getHighlightLabel(entry = e)
            } else {
                it.getFormattedValue(e.x)
            }
        }
        // HighlightLabel sizes are stored in dp and are converted to pixels on every call.
        labelPaint.textSize = Utils.convertDpToPixel(set.xLabelTextSize)
        labelPaint.color = set.xLabelTextColor
        labelBackgroundPaint.color = set.xLabelBackgroundColor
        //計算繪製位置
        val anchor = MPPointF.getInstance(0f, 0f)
        val labelRotationAngle = xAxis.labelRotationAngle
        val yOffset = xAxis.yOffset

        val labelTextWidth = Utils.calcTextWidth(labelPaint, label).toFloat()
        val labelTextHeight = Utils.getLineHeight(labelPaint)
        // Centres the text on the highlight x. For example, text 40px wide at x = 100 starts at
        // 80, and with a horizontal padding of p the background spans 80 - p to 120 + p.
        val xPos = x - labelTextWidth / 2f
        // The label sits just below the content area, shifted by the axis yOffset. The rectangle
        // treats (xPos, yPos) as the text's top-left corner, which matches the zero anchor passed
        // to drawXAxisValue.
        val yPos = viewPortHandler.contentBottom() + yOffset
        //繪製背景色
        c.drawRect(
            xPos - labelBackgroundPaddingHorizontal,
            yPos - labelBackgroundPaddingVertical,
            xPos + labelTextWidth + labelBackgroundPaddingHorizontal,
            yPos + labelTextHeight + labelBackgroundPaddingVertical,
            labelBackgroundPaint
        )
        // 繪製文字
        Utils.drawXAxisValue(
            c,
            label,
            xPos,
            yPos,
            labelPaint,
            anchor,
            labelRotationAngle
        )
    }

    /**
     * Draw [axisLeft] highlight label.
     *
     * @param c
     * @param e
     * @param y
     * @param set
     */
    private fun drawHighlightAxisLeft(
        c: Canvas,
        e: Entry,
        y: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawAxisLeftLabel) return
        val axis = chart.axisLeft
        val label = axis.valueFormatter.let {
            if (it is HighlightLabelFormatter) {
                it.getHighlightLabel(entry = e)
            } else {
                it.getFormattedValue(e.y)
            }
        }
        // 將原本的紀錄留起來，等到最後再回復回去。
        val paintTextAlign = labelPaint.textAlign
        // With RIGHT alignment, textXPos is the text's right edge, so the background reaches
        // leftwards by the text width plus padding.
        labelPaint.textAlign = Paint.Align.RIGHT
        labelPaint.color = set.leftLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.leftLabelTextSize)
        labelBackgroundPaint.color = set.leftLabelBackgroundColor

        // 對齊水平軸原則在contentLeft
        val xOffset = axis.xOffset

        // avoid clipping on the top
        val yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + axis.yOffset

        //計算繪製位置
        val labelTextWidth = Utils.calcTextWidth(labelPaint, label)
        // Half the line height, so the background spans y ± this value plus the vertical padding.
        val labelTextHeight = Utils.getLineHeight(labelPaint).toFloat() / 2f
        // The anchor sits left of the content area by the axis xOffset; its returned value is used
        // as the text's right edge.
        val xPos = viewPortHandler.contentLeft() - xOffset
        val textXPos = resolveLeftLabelAnchor(
            anchorX = xPos,
            maxLabelWidth = labelTextWidth.toFloat(),
            paddingHorizontal = labelBackgroundPaddingHorizontal.toFloat()
        )

        //繪製背景色
        c.drawRect(
            textXPos - labelTextWidth - labelBackgroundPaddingHorizontal,
            y - labelTextHeight - labelBackgroundPaddingVertical,
            textXPos + labelBackgroundPaddingHorizontal,
            y + labelTextHeight + labelBackgroundPaddingVertical,
            labelBackgroundPaint
        )
        // 繪製文字
        c.drawText(label, textXPos, y + yOffset, labelPaint)
        // 復原
        labelPaint.textAlign = paintTextAlign
    }


    /**
     * Draw [axisRight] highlight label.
     *
     * @param c
     * @param e
     * @param y
     * @param set
     */
    private fun drawHighlightAxisRight(
        c: Canvas,
        e: Entry,
        y: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawAxisRightLabel) return
        val axis = chart.axisRight
        val label = axis.valueFormatter.let {
            if (it is HighlightLabelFormatter) {
                it.getHighlightLabel(entry = e)
            } else {
                it.getFormattedValue(e.y)
            }
        }
        // 將原本的紀錄留起來，等到最後再回復回去。
        val paintTextAlign = labelPaint.textAlign
        // With LEFT alignment, the text starts one padding inside the background's left edge. For
        // example, textXPos 300, width 50 and padding 8 give a background from 300 to 366 and text
        // from 308 to 358.
        labelPaint.textAlign = Paint.Align.LEFT
        labelPaint.color = set.rightLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.rightLabelTextSize)
        labelBackgroundPaint.color = set.rightLabelBackgroundColor

        // 對齊水平軸原則在contentRight
        val xOffset = axis.xOffset

        // avoid clipping on the top
        val yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + axis.yOffset

        //計算繪製位置
        val labelTextWidth = Utils.calcTextWidth(labelPaint, label)
        val labelTextHeight = Utils.getLineHeight(labelPaint).toFloat() / 2f
        val xPos = viewPortHandler.contentRight() + xOffset
        // The returned value is used as the background's left edge, not the text start. It is
        // computed from the content-right anchor, the text width, the padding and the chart width.
        val textXPos = resolveRightLabelLeft(
            anchorX = xPos,
            maxLabelWidth = labelTextWidth.toFloat(),
            paddingHorizontal = labelBackgroundPaddingHorizontal.toFloat(),
            chartWidth = viewPortHandler.chartWidth
        )

        //繪製背景色
        c.drawRect(
            textXPos,
            y - labelTextHeight - labelBackgroundPaddingVertical,
            textXPos + labelTextWidth + labelBackgroundPaddingHorizontal * 2,
            y + labelTextHeight + labelBackgroundPaddingVertical,
            labelBackgroundPaint
        )
        // 繪製文字
        c.drawText(label, textXPos + labelBackgroundPaddingHorizontal, y + yOffset, labelPaint)
        // 復原
        labelPaint.textAlign = paintTextAlign
    }
}
