/*
 * Draws value labels for a highlighted entry of a bar-line chart: one under the X axis centred on
 * the highlight's x position, and one beside each of the left and right axes at its y position,
 * each on a padded, rounded background. drawHighlightLabels runs the three draws in a fixed order,
 * and each draw returns early unless its flag on the HighlightLabel is set. Label text comes from
 * the matching axis formatter. An entry-aware HighlightLabelFormatter is used when the axis has
 * one, otherwise the plain x or y value is formatted. Both Paint objects are shared by all three
 * draws and are reconfigured before each use.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlighlabel

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.HighlightLabelFormatter
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 實作長條圖的highlight label
 *
 * @property chart BarChart
 * @property viewPortHandler ViewPortHandler
 */
internal class BarHighlightLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler : ViewPortHandler
) : HighlightLabelRenderer {

    //label text paint
    private val labelPaint : Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Only the fixed style is set here, because each draw method sets text size, colour and
        // alignment for its own label.
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    //label 背景
    private val labelBackgroundPaint : Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Fill style makes the background path a solid shape. Its colour is replaced before every
        // label.
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    /**
     * This forwards to the chart, so callers read the chart's highlight state through the renderer
     * interface.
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
        // with(set) only makes set the receiver, and each call still gets it explicitly. Because
        // the paints are shared, each draw overwrites the size and colour left by the previous
        // label.
        with(set){
            drawHighlightXAxisLabel(c,e,x,this)
            drawHighlightAxisLeft(c,e,y,this)
            drawHighlightAxisRight(c,e,y,this)
        }
    }

    /**
     * 處理X Axis label
     *
     * @param c Canvas
     * @param e Entry 被highlight的entry
     * @param x X軸的座標
     * @param set HighlightLabel
     */
    private fun drawHighlightXAxisLabel(
        c: Canvas,
        e: Entry,
        x: Float,
        set: HighlightLabel
    ) {
        // Each label is opt-in, so a HighlightLabel with all three flags off draws nothing.
        if(!set.isDrawXAxisLabel){
            return
        }
        val xAxis = chart.xAxis
        // A formatter that implements HighlightLabelFormatter receives the whole entry. Any other
        // formatter only sees the entry's x value.
        val longestLabel = xAxis.valueFormatter.let { formatter ->
            if(formatter is HighlightLabelFormatter){
                formatter.getHighlightLabel(e)
            }else{
                formatter.getFormattedValue(e.x)
            }
        }
        with(labelPaint){
            textSize = Utils.convertDpToPixel(set.xLabelTextSize)
            color = set.xLabelTextColor
        }
        labelBackgroundPaint.color = set.xLabelBackgroundColor
        val pt = MPPointF.getInstance(0f,0f)
        var rotationAngle = xAxis.labelRotationAngle

        // The label's top edge sits below the content area by the axis's yOffset plus the label's
        // own dp offset converted to pixels.
        val topOffset = xAxis.yOffset + set.xLabelOffsetInDP.dpToPx()
        val textWidth = Utils.calcTextWidth(labelPaint, longestLabel).toFloat()
        val textHeight = Utils.getLineHeight(labelPaint)
        // This centres the text on the highlight. With x = 100 and a text width of 40 px, posX is
        // 80 and the text spans 80 to 120.
        val posX = x - textWidth/2
        val posY = topOffset + viewPortHandler.contentBottom()

        // 創建圓角矩形 Path
        val path = Path()
        // The background grows the text box by the padding on every side. With posX 80, width 40
        // and horizontal padding 4, it runs from 76 to 124.
        val rect = RectF(
            posX - set.labelBackgroundPaddingHorizontal,
            posY - set.labelBackgroundPaddingVertical,
            posX + textWidth + set.labelBackgroundPaddingHorizontal,
            posY + textHeight + set.labelBackgroundPaddingVertical
        )
        // The eight radii are an (x, y) pair for each of the four corners, so every corner gets
        // the same circular radius.
        path.addRoundRect(
            rect,
            FloatArray(8) { set.labelBackgroundCornerRadius },
            Path.Direction.CW
        )

        // The background is painted before the text so the text lands on top of it.
        c.drawPath(path, labelBackgroundPaint)
        // With the (0, 0) anchor and no rotation, the library draws the text with its top-left at
        // (posX, posY), which is the corner the background was built from.
        Utils.drawXAxisValue(c,longestLabel,posX,posY,labelPaint,pt,rotationAngle)
    }

    /**
     * 顯示左邊Axis
     */
    private fun drawHighlightAxisLeft(
        c : Canvas,
        e : Entry,
        y : Float,
        set: HighlightLabel
    ){
        if(!set.isDrawAxisLeftLabel){
            return
        }
        val axisLeft = chart.axisLeft
        // The formatter choice matches the X label, but the fallback formats the entry's y value.
        val longestLabel = axisLeft.valueFormatter.let { formatter ->
            when(formatter){
                is HighlightLabelFormatter -> {
                    formatter.getHighlightLabel(e)
                }else -> {
                    formatter.getFormattedValue(e.y)
                }
            }
        }
        // Alignment is saved and restored after drawing. Size and colour are not restored because
        // every draw sets them again.
        val originalTextAlign = labelPaint.textAlign
        with(labelPaint){
            // Right alignment makes the text end at posX, so the label extends leftwards from the
            // content area's left edge.
            textAlign = Paint.Align.RIGHT
            color = set.leftLabelTextColor
            textSize = Utils.convertDpToPixel(set.leftLabelTextSize)
        }
        labelBackgroundPaint.color = set.leftLabelBackgroundColor
        // draw left axis
        val xOffset = axisLeft.xOffset
        // Adding a fraction of a capital letter's height moves the baseline below y, which roughly
        // centres the glyphs on the highlight line.
        val yOffset = axisLeft.yOffset + (Utils.calcTextHeight(labelPaint,"A") / 2.5f)

        // 計算標籤的長度和高度
        val textWidth = Utils.calcTextWidth(labelPaint, longestLabel)
        // This is half the line height, so the background sits symmetrically around y.
        val textHeight = Utils.getLineHeight(labelPaint) / 2

        // 計算標籤的位置
        val posX = viewPortHandler.contentLeft() - xOffset
        // For a 30 px line height and y = 200, textHeight is 15, so the background spans 185 to
        // 215 before vertical padding.
        val posY = y - textHeight

        // 創建圓角矩形
        val path = Path()
        // The left edge subtracts the text width because the text is right-aligned at posX.
        val rect = RectF(
            posX - textWidth - set.labelBackgroundPaddingHorizontal,
            posY - set.labelBackgroundPaddingVertical,
            posX + set.labelBackgroundPaddingHorizontal,
            y + textHeight + set.labelBackgroundPaddingVertical
        )
        path.addRoundRect(
            rect,
            FloatArray(8) { set.labelBackgroundCornerRadius },
            Path.Direction.CW
        )


        c.drawPath(path,labelBackgroundPaint)
        c.drawText(longestLabel, posX, y + yOffset,labelPaint)

        // reset
        labelPaint.textAlign = originalTextAlign
    }

    /**
     * draw right axis
     */
    private fun drawHighlightAxisRight(
        c : Canvas,
        e : Entry,
        y : Float,
        set: HighlightLabel
    ){
        if(!set.isDrawAxisRightLabel){
            return
        }
        val axisRight = chart.axisRight
        val longestLabel = axisRight.valueFormatter.let { formatter ->
            if(formatter is HighlightLabelFormatter){
                formatter.getHighlightLabel(e)
            }else{
                formatter.getFormattedValue(e.y)
            }
        }
        val originalTextAlign = labelPaint.textAlign
        with(labelPaint){
            // Left alignment makes the text start at posX and extend rightwards, away from the
            // content area's right edge.
            textAlign = Paint.Align.LEFT
            color = set.rightLabelTextColor
            textSize = Utils.convertDpToPixel(set.rightLabelTextSize)
        }
        labelBackgroundPaint.color = set.rightLabelBackgroundColor
        val xOffset = axisRight.xOffset
        val yOffset = axisRight.yOffset + (Utils.calcTextHeight(labelPaint, "A") / 2.5f)

        // 計算標籤的長度和高度
        val textWidth = Utils.calcTextWidth(labelPaint, longestLabel)
        val textHeight = Utils.getLineHeight(labelPaint) / 2

        // 計算標籤的位置
        val posX = viewPortHandler.contentRight() + xOffset
        val posY = y - textHeight

        // 創建圓角矩形
        val path = Path()
        // This mirrors the left label: the box starts at posX and extends right by the text width.
        val rect = RectF(
            posX - set.labelBackgroundPaddingHorizontal,
            posY - set.labelBackgroundPaddingVertical,
            posX + textWidth + set.labelBackgroundPaddingHorizontal,
            y + textHeight + set.labelBackgroundPaddingVertical
        )
        path.addRoundRect(
            rect,
            FloatArray(8) { set.labelBackgroundCornerRadius },
            Path.Direction.CW
        )


        c.drawPath(path,labelBackgroundPaint)
        c.drawText(longestLabel, posX, y + yOffset,labelPaint)

        // reset
        labelPaint.textAlign = originalTextAlign
    }
}
