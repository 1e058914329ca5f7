/*
 * Draws up to three value labels with rounded backgrounds for one highlighted chart entry: one
 * below the plot area at the entry's x, one left of the content area and one right of it, both at
 * the entry's y. drawHighlightLabels calls the x-axis, left and right methods in that order, and
 * each returns at once when its HighlightLabel flag is off. Each method gets its text from that
 * axis's formatter, splits it on newlines and measures the widest line. It then fills a
 * rounded-rect path and draws the rows one by one. Every method changes the two shared Paint
 * fields, so the left and right methods put textAlign back when they finish.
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

/**
 * 線圖的 Highlight Label 的 Renderer Delegate。
 * 負責繪製初始化與實際繪製過程。
 *
 * @property chart BarLineChartBase
 * @property viewPortHandler ViewPortHandler
 */
class LineHighlightLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler
) : HighlightLabelRenderer {
    /**
     * Created once and reused for the text of all three labels. Each method sets textSize and
     * color before drawing, but any other property one method leaves changed carries into the next
     * draw.
     */
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }
    /**
     * Background fill shared by all three labels; only its color is changed per label.
     */
    private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 0.5f
        pathEffect = null
    }

    override fun valuesToHighlight(): Boolean {
        return chart.valuesToHighlight()
    }

    override fun highlighted(): Array<Highlight> {
        return chart.highlighted
    }

    override fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel
    ) {
        // x and y are screen coordinates of the highlighted point: x places only the x-axis label,
        // and y places both side labels.
        drawHighlightXAxisLabel(
            canvas = c,
            entry = e,
            x = x,
            set = set
        )

        drawHighlightAxisLeft(
            canvas = c,
            entry = e,
            y = y,
            set = set
        )

        drawHighlightAxisRight(
            canvas = c,
            entry = e,
            y = y,
            set = set
        )
    }

    //region x-axis
    private fun drawHighlightXAxisLabel(
        canvas: Canvas,
        entry: Entry,
        x: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawXAxisLabel) return
        val xAxis = chart.xAxis
        // A CustomValueFormatter gets the whole entry through getHighlightLabel. Any other
        // formatter only formats entry.x, so only it can see the x value alone.
        val value = xAxis.valueFormatter.let {
            if (it is CustomValueFormatter) {
                it.getHighlightLabel(entry = entry)
            } else {
                it.getFormattedValue(entry.x)
            }
        }
        labelPaint.apply {

            textSize = Utils.convertDpToPixel(set.xLabelTextSize)
            color = set.xLabelTextColor
        }
        labelBackgroundPaint.apply {
            color = set.xLabelBackgroundColor
        }
        //draw x-axis label value
        val pt = MPPointF.getInstance(0f, 0f)
        val rotatedAngle = xAxis.labelRotationAngle

        val xOffset = xAxis.yOffset

        // Each newline-separated part becomes its own row, and an empty value still yields one row
        // of zero width.
        val values = value.split("\n").toTypedArray()

        var paintRectWidth = 0f
        values.forEach {
            val measureWidth = Utils.calcTextWidth(labelPaint, it)
            if (measureWidth > paintRectWidth) {
                paintRectWidth = measureWidth
            }
        }
        // In spite of the names, labelBottom is the height of one line and labelTop is the total
        // text height of all rows.
        val labelBottom = Utils.getLineHeight(labelPaint)
        val labelTop = (labelBottom) * (values.size)
        // Vertical padding counts twice per row. With a line height of 20, two rows and padding 4:
        // labelTop is 40, verticalPadding is 16, and bottom is 56.
        val verticalPadding = set.labelBackgroundPaddingVertical * 2 * values.size

        // The label's top edge sits below the content area, pushed down by the axis yOffset.
        val y = viewPortHandler.contentBottom() + xOffset

        val left = x - paintRectWidth / 2f - set.labelBackgroundPaddingHorizontal
        val right = x + paintRectWidth / 2f + set.labelBackgroundPaddingHorizontal
        val top = y
        val bottom = labelTop + verticalPadding

        val finalLeft: Float
        val finalRight: Float
        // Keeps the box inside the content width without changing its width. With contentLeft 20,
        // x 30, text width 40 and horizontal padding 8, left is 2, so the box becomes 20 to 76.
        if (left < viewPortHandler.contentLeft()) {
            finalLeft = viewPortHandler.contentLeft()
            finalRight = viewPortHandler.contentLeft() + paintRectWidth + set.labelBackgroundPaddingHorizontal * 2
        } else if (right > viewPortHandler.contentRight()) {
            finalLeft = viewPortHandler.contentRight() - paintRectWidth - set.labelBackgroundPaddingHorizontal * 2
            finalRight = viewPortHandler.contentRight()
        } else {
            finalLeft = left
            finalRight = right
        }
        // With the numbers above, the box runs from y - 4 to 56 + y - 4, which is y + 52.
        val rectF = RectF(
            finalLeft,
            top - set.labelBackgroundPaddingVertical,
            finalRight,
            bottom + top - set.labelBackgroundPaddingVertical
        )

        // Path radii take an x,y pair for each of the four corners, so filling all eight gives
        // every corner the same rounding.
        val radii = FloatArray(8)
        repeat(8) {
            radii[it] = set.labelBackgroundCornerRadius
        }
        val path = Path().apply {
            addRoundRect(rectF, radii, Path.Direction.CW)
        }
        canvas.drawPath(path, labelBackgroundPaint)

        // With a zero anchor, drawXAxisValue treats the given point as the text's left and top
        // edge. Rows start at y + padding and step by padding plus line height, so the example
        // rows start at y + 4 and y + 28.
        var dy = y + set.labelBackgroundPaddingVertical
        values.forEach {
            Utils.drawXAxisValue(
                canvas,
                it,
                finalLeft + set.labelBackgroundPaddingHorizontal,
                dy,
                labelPaint,
                pt,
                rotatedAngle
            )
            dy += set.labelBackgroundPaddingVertical + labelBottom
        }
    }
    //endregion

    //region axis-left
    private fun drawHighlightAxisLeft(
        canvas: Canvas,
        entry: Entry,
        y: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawAxisLeftLabel) return
        val usingAxis = chart.axisLeft
        val value = usingAxis.valueFormatter.let {
            if (it is CustomValueFormatter) {
                it.getHighlightLabel(entry = entry)
            } else {
                it.getFormattedValue(entry.y)
            }
        }
        // The original alignment is saved here because this label draws its text right-aligned.
        val initialTextAlign = labelPaint.textAlign
        labelPaint.textAlign = Paint.Align.RIGHT
        labelPaint.color = set.leftLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.leftLabelTextSize)
        labelBackgroundPaint.color = set.leftLabelBackgroundColor

        // Adds a 6dp gap to the axis xOffset, which moves the text anchor further left of
        // contentLeft than the axis offset alone would.
        val age = 6.dpToPx()
        val xoffset = usingAxis.xOffset + age
        // drawText places text by its baseline, so a fraction of the height of "A" plus the axis
        // yOffset shifts the rows down so they sit inside the box.
        val yoffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + usingAxis.yOffset
        val values = value.split('\n').toTypedArray()
        var valueWidth = 0f
        values.forEach {
            val measuredWidth = Utils.calcTextWidth(labelPaint, it)
            if (measuredWidth > valueWidth) {
                valueWidth = measuredWidth
            }
        }
        val valueHeight = Utils.getLineHeight(labelPaint)
        val itemSpacing = set.labelBackgroundPaddingVertical
        val totalRows = values.size
        // Rows are separated by one spacing each. For a line height of 20, two rows and spacing 4:
        // the total is 44, centerY is 22, and the box runs from y - 26 to y + 26.
        val totalHeight = (valueHeight * totalRows + itemSpacing * (totalRows - 1))
        val centerY = totalHeight / 2f
        val pdLeft = set.labelBackgroundPaddingHorizontal
        val x = viewPortHandler.contentLeft() - xoffset

        val labelAnchor = resolveLeftLabelAnchor(x, valueWidth, pdLeft)

        val top = y - centerY
        // Right-aligned text ends at labelAnchor, so the box reaches valueWidth + pdLeft to the
        // left of it and pdLeft to the right.
        val left = labelAnchor - valueWidth - pdLeft
        val right = labelAnchor + pdLeft

        val bottom = y + centerY + itemSpacing

        val rectF = RectF(
            left,
            top - itemSpacing,
            right, bottom
        )
        val path = Path()
        val radii = FloatArray(8)
        repeat(8) {
            radii[it] = set.labelBackgroundCornerRadius
        }
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        canvas.drawPath(path, labelBackgroundPaint)

        // The first baseline is half a line plus yoffset below top. Each later row moves down by
        // spacing plus line height, which is 24 in the example.
        var labelTop = top + valueHeight * 1 / 2 + yoffset
        values.forEach {
            canvas.drawText(
                it,
                labelAnchor,
                labelTop,
                labelPaint
            )
            labelTop += itemSpacing + valueHeight
        }
        // Putting the alignment back means the next label drawn with labelPaint does not inherit
        // RIGHT.
        labelPaint.textAlign = initialTextAlign
    }
    //endregion

    //region axis-right
    private fun drawHighlightAxisRight(
        canvas: Canvas,
        entry: Entry,
        y: Float,
        set: HighlightLabel
    ) {
        if (!set.isDrawAxisRightLabel) return
        val usingAxis = chart.axisRight
        val value = usingAxis.valueFormatter.let {
            if (it is CustomValueFormatter) {
                it.getHighlightLabel(entry = entry)
            } else {
                it.getFormattedValue(entry.y)
            }
        }
        val initialTextAlign = labelPaint.textAlign
        // Right-side text is left-aligned, so textLeft is where every row starts.
        labelPaint.textAlign = Paint.Align.LEFT
        labelPaint.color = set.rightLabelTextColor
        labelPaint.textSize = Utils.convertDpToPixel(set.rightLabelTextSize)
        labelBackgroundPaint.color = set.rightLabelBackgroundColor

        // Unlike the left label, this one adds no extra dp gap beyond the axis xOffset.
        val xoffset = usingAxis.xOffset
        val yoffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + usingAxis.yOffset
        val values = value.split("\n").toTypedArray()
        var valueWidth = 0f
        values.forEach {
            val measuredWidth = Utils.calcTextWidth(labelPaint, it)
            if (measuredWidth > valueWidth) {
                valueWidth = measuredWidth
            }
        }
        val valueHeight = Utils.getLineHeight(labelPaint)
        val itemSpacing = set.labelBackgroundPaddingVertical
        val totalRows = values.size
        val totalHeight = (valueHeight * totalRows + itemSpacing * (totalRows - 1))
        val centerY = totalHeight / 2f
        val pdRight = set.labelBackgroundPaddingHorizontal
        val x = viewPortHandler.contentRight() + xoffset
        // The chart width is passed along with the text width and padding to decide labelLeft.
        val labelLeft = resolveRightLabelLeft(x, valueWidth, pdRight, viewPortHandler.chartWidth)
        val textLeft = pdRight + labelLeft

        val top = y - centerY
        val left = labelLeft
        // The box is valueWidth wide plus pdRight on each side, starting at labelLeft.
        val right = valueWidth + labelLeft + pdRight * 2
        val bottom = y + centerY + itemSpacing

        val rectF = RectF(
            left,
            top - itemSpacing,
            right, bottom
        )
        val path = Path()
        val radii = FloatArray(8)
        repeat(8) {
            radii[it] = set.labelBackgroundCornerRadius
        }
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        canvas.drawPath(path, labelBackgroundPaint)

        var labelTop = top + valueHeight * 1 / 2 + yoffset
        values.forEach {
            canvas.drawText(
                it,
                textLeft,
                labelTop,
                labelPaint
            )
            labelTop += itemSpacing + valueHeight
        }
        // Putting the alignment back means later draws with labelPaint do not inherit LEFT.
        labelPaint.textAlign = initialTextAlign
    }
    //endregion
}
