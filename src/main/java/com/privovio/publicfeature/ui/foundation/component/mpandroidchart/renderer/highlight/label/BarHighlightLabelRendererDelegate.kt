/*
 * Draws highlight value labels for a bar/line chart in up to three places: below the content area
 * at the highlighted x, and beside the left and right axes at y, each on a rounded background.
 * drawHighlightLabels runs these three steps in a fixed order, and each step returns early when
 * its HighlightLabel flag is off. Label text comes from the axis formatter, preferring
 * CustomValueFormatter's highlight label. The two Paint fields are shared by all three steps and
 * are recoloured and resized in each one. The y-axis steps restore the text alignment they change,
 * and the clamp functions keep their labels inside the chart.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.CustomValueFormatter
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class BarHighlightLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler
): HighlightLabelRenderer {

    /**
     * Both highlight queries pass straight through to the chart, so callers see the chart's own
     * highlight state.
     */
    override fun valuesToHighlight(): Boolean {
        return chart.valuesToHighlight()
    }

    override fun highlighted(): Array<Highlight> {
        return chart.highlighted
    }

    /**
     * graphics used to draw the highlight label
     */
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    /**
     * graphics used to draw the highlight background
     */
    private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    /**
     * 繪製 highlight label
     */
    override fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel,
    ) {
        // The x label is drawn first, so where backgrounds overlap, the left and right labels
        // paint over it.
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
            set = set,
        )
        drawHighlightAxisRight(
            c = c,
            e = e,
            y = y,
            set = set,
        )
    }

    /**
     * 繪製 highlight x軸 label
     */
    private fun drawHighlightXAxisLabel(
        c: Canvas,
        e: Entry,
        x: Float,
        set: HighlightLabel,
    ) {
        if (!set.isDrawXAxisLabel) return

        // 透過 data set 取得應顯示的 x 軸 label value
        val axis = chart.xAxis
        val formatter = axis.valueFormatter
        // getHighlightLabel from a CustomValueFormatter takes priority; for any other formatter,
        // or a null result, the plainly formatted e.x is used.
        val label = (formatter as? CustomValueFormatter)?.getHighlightLabel(e) ?: formatter.getFormattedValue(e.x)

        // 設置基礎幾何和顏色資料
        labelPaint.textSize = Utils.convertDpToPixel(set.xLabelTextSize)
        labelPaint.color = set.xLabelTextColor
        labelBackgroundPaint.color = set.xLabelBackgroundColor

        val pos = MPPointF.getInstance(0f, 0f)
        val angle = axis.labelRotationAngle
        // The label sits below the content bottom by the axis's own yOffset plus the data set's
        // extra offset, converted from dp.
        val offset = axis.yOffset + set.xLabelOffsetInDP.dpToPx()

        val labelWidth = Utils.calcTextWidth(labelPaint, label)
        val labelHeight = Utils.getLineHeight(labelPaint)

        // Centres the label on x. Example: x = 100 and a 40-wide label give originX 80; with
        // horizontal padding 6, the background spans 74 to 126.
        val originX = x - labelWidth / 2f
        val originY = viewPortHandler.contentBottom() + offset

        val rect = RectF(
            originX - set.labelBackgroundPaddingHorizontal,
            originY - set.labelBackgroundPaddingVertical,
            originX + labelWidth + set.labelBackgroundPaddingHorizontal,
            originY + labelHeight + set.labelBackgroundPaddingVertical
        )
        // Eight radii are an x and y radius for each of the four corners, so every corner gets the
        // same rounding.
        val corners = FloatArray(8) { set.labelBackgroundCornerRadius }
        val path = Path().apply {
            addRoundRect(rect, corners, Path.Direction.CW)
        }
        c.drawPath(path, labelBackgroundPaint)

        // The text is drawn from the same originX and originY as the rect, with pos as a (0, 0)
        // anchor, so text and background line up.
        Utils.drawXAxisValue(c, label, originX, originY, labelPaint, pos, angle)
    }

    /**
     * 繪製 highlight left y 軸 label
     */
    private fun drawHighlightAxisLeft(
        c: Canvas,
        e: Entry,
        y: Float,
        set: HighlightLabel,
    ) {
        if (!set.isDrawAxisLeftLabel) return
        // 透過 data set 取得應顯示的 y 軸 label value
        val axis = chart.axisLeft
        val formatter = axis.valueFormatter
        val label = (formatter as? CustomValueFormatter)?.getHighlightLabel(e) ?: formatter.getFormattedValue(e.y)

        // The old alignment is saved because labelPaint is shared with the other steps, and it is
        // put back at the end of this method.
        val labelTextAlign = labelPaint.textAlign
        // With RIGHT alignment, the x passed to drawText is the text's right edge, so labelAnchor
        // marks where the text ends.
        labelPaint.textAlign = Paint.Align.RIGHT
        // 設置基礎幾何和顏色資料
        labelPaint.color = set.leftLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.leftLabelTextSize)
        labelBackgroundPaint.color = set.leftLabelBackgroundColor

        val xOffset: Float = axis.xOffset
        // Moves the baseline below y by 0.4 of a capital letter's height plus the axis yOffset, so
        // the text appears centred around the highlight y.
        val yOffset: Float = Utils.calcTextHeight(labelPaint, "A") / 2.5f + axis.yOffset
        val labelWidth = Utils.calcTextWidth(labelPaint, label)
        val labelHeight = Utils.getLineHeight(labelPaint)
        // Half the line height; the box spans y ± (this + vertical padding).
        val baseline = labelHeight / 2f
        // Starts just left of the content area and is pushed right when needed, so the box's left
        // edge stays at x ≥ 0. Example: contentLeft 30, xOffset 5, width 40 and padding 6 give 25,
        // which is raised to 46, putting the box's left edge at 0.
        val labelAnchor = resolveLeftLabelAnchor(
            anchorX = viewPortHandler.contentLeft() - xOffset,
            maxLabelWidth = labelWidth.toFloat(),
            paddingHorizontal = set.labelBackgroundPaddingHorizontal
        )
        val box = RectF(
            labelAnchor - labelWidth.toFloat() - set.labelBackgroundPaddingHorizontal,
            y - baseline - set.labelBackgroundPaddingVertical,
            labelAnchor + set.labelBackgroundPaddingHorizontal,
            y + baseline + set.labelBackgroundPaddingVertical
        )
        val corners = FloatArray(8) { set.labelBackgroundCornerRadius }
        val path = Path().apply {
            addRoundRect(box, corners, Path.Direction.CW)
        }
        c.drawPath(path, labelBackgroundPaint)
        c.drawText(
            label,
            labelAnchor,
            y + yOffset,
            labelPaint
        )

        // Restores the saved alignment for the next step that uses the shared paint.
        labelPaint.textAlign = labelTextAlign
    }

    /**
     * 繪製 highlight right y 軸 label
     */
    private fun drawHighlightAxisRight(
        c: Canvas,
        e: Entry,
        y: Float,
        set: HighlightLabel,
    ) {
        if (!set.isDrawAxisRightLabel) return

        // 透過 data set 取得應顯示的 y 軸 label value
        val axis = chart.axisRight
        val formatter = axis.valueFormatter
        val label = (formatter as? CustomValueFormatter)?.getHighlightLabel(e) ?: formatter.getFormattedValue(e.y)

        val labelTextAlign = labelPaint.textAlign
        // With LEFT alignment, the x passed to drawText is where the text starts.
        labelPaint.textAlign = Paint.Align.LEFT

        // 設置基礎幾何和顏色資料
        labelPaint.color = set.rightLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.rightLabelTextSize)
        labelBackgroundPaint.color = set.rightLabelBackgroundColor

        val xOffset: Float = axis.xOffset
        val yOffset: Float = Utils.calcTextHeight(labelPaint, "A") / 2.5f + axis.yOffset
        val labelWidth = Utils.calcTextWidth(labelPaint, label)
        val labelHeight = Utils.getLineHeight(labelPaint)
        // Nominal start just right of the content area, moved by the axis xOffset.
        val left = viewPortHandler.contentRight() + xOffset
        // Returns the background's left edge, pulled left so the padded box ends within
        // chartWidth. Example: chartWidth 400, left 365, width 40 and padding 6 give a limit of
        // 348, so the box spans 348 to 400 and the text starts at 354. A label wider than the
        // chart gets a left edge of 0.
        val labelLeft = resolveRightLabelLeft(
            anchorX = left,
            maxLabelWidth = labelWidth.toFloat(),
            paddingHorizontal = set.labelBackgroundPaddingHorizontal,
            chartWidth = viewPortHandler.chartWidth
        )
        val baseline = labelHeight / 2f
        // The width is the text plus padding on both sides, the same total that the clamp
        // reserves.
        val rect = RectF(
            labelLeft,
            y - baseline - set.labelBackgroundPaddingVertical,
            labelLeft + labelWidth.toFloat() + 2 * set.labelBackgroundPaddingHorizontal,
            y + baseline + set.labelBackgroundPaddingVertical
        )
        val corners = FloatArray(8) { set.labelBackgroundCornerRadius }
        val path = Path().apply {
            addRoundRect(rect, corners, Path.Direction.CW)
        }
        c.drawPath(path, labelBackgroundPaint)
        // The text starts one horizontal padding inside the background.
        c.drawText(
            label,
            labelLeft + set.labelBackgroundPaddingHorizontal,
            y + yOffset,
            labelPaint
        )

        labelPaint.textAlign = labelTextAlign
    }
}
