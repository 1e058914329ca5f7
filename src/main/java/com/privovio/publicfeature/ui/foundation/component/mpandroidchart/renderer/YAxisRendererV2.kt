/*
 * Draws the chart's Y axis for MPAndroidChart, choosing how value labels are placed and drawing
 * two custom kinds of limit line. drawYLabels picks one label strategy in fixed order: the
 * symmetry renderer, then the color renderer (both only when the axis is a YAxisV2), then
 * top-and-bottom alignment, then bottom-to-axis alignment, and otherwise the library's default.
 * renderLimitLines draws LimitLineV2 lines first and MonitorPriceLimitLine lines over them. Both
 * passes reuse the base class's value buffer, path, clip rect and limit-line paint, restyling them
 * for each line. Monitor lines that are clickable are reduced to a set that does not overlap and
 * handed to the monitor renderer as tap areas keyed by price.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.LimitLineV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.MonitorPriceLimitLine
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.YAxisV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.monitorprice.MonitorPriceRenderer
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer.ColorYAxisRenderer
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer.SymmetryYAxisRenderer
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The optional renderers take over label or limit-line work only when they are non-null; with none
 * of them and the flag false, labels fall back to the base renderer.
 */
class YAxisRendererV2(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    transformer: Transformer,
    private val symmetryYAxisRenderer: SymmetryYAxisRenderer? = null,
    private val colorYAxisRenderer: ColorYAxisRenderer? = null,
    private val monitorPriceRenderer: MonitorPriceRenderer? = null,
    private val isBottomLabelAlignedToAxisLine: Boolean = false,
) : YAxisRenderer(viewPortHandler, yAxis, transformer) {

    /**
     * Reused on every frame; its color is only set from a line's labelBackground just before a
     * background box is drawn.
     */
    private val backgroundPaint = Paint().apply { style = Paint.Style.FILL_AND_STROKE }
    /**
     * Border color and width (dp converted to px) are set from the same labelBackground, and the
     * border is stroked over the filled box.
     */
    private val borderPaint = Paint().apply { style = Paint.Style.STROKE }

    /**
     * positions holds interleaved x,y pixel pairs, so positions[i * 2 + 1] is the pixel y of label
     * entry i. Only the first matching branch runs, so a symmetry renderer wins over a color
     * renderer when both are given.
     */
    override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray, offset: Float) {
        val yAxisV2 = mYAxis as? YAxisV2
        when {
            symmetryYAxisRenderer != null && yAxisV2 != null ->
                symmetryYAxisRenderer.drawYLabels(
                    mYAxis = mYAxis,
                    limitRange = yAxisV2.limitRange,
                    mAxis = mAxis,
                    mAxisLabelPaint = mAxisLabelPaint,
                    flatColor = yAxisV2.flatColor,
                    riseColor = yAxisV2.riseColor,
                    fallColor = yAxisV2.fallColor,
                    limitTextColor = yAxisV2.limitTextColor,
                    standardValue = yAxisV2.standardValue,
                    c = c,
                    fixedPosition = fixedPosition,
                    positions = positions,
                    offset = offset
                )
            colorYAxisRenderer != null && yAxisV2 != null -> {
                colorYAxisRenderer.drawYLabels(
                    mYAxis = mYAxis,
                    mAxisLabelPaint = mAxisLabelPaint,
                    flatColor = yAxisV2.flatColor,
                    riseColor = yAxisV2.riseColor,
                    fallColor = yAxisV2.fallColor,
                    standardValue = yAxisV2.standardValue,
                    c = c,
                    fixedPosition = fixedPosition,
                    positions = positions,
                    offset = offset
                )
            }
            // Entry 0 is drawn at its raw position, the topmost drawn entry is shifted down by the
            // font's ascent, and every other entry gets the offset.
            yAxisV2 != null && yAxisV2.isLabelAlignTopAndBottom -> {
                // With mEntryCount 5 and both edge entries disabled, from is 1 and to is 4, so
                // entries 1 to 3 are drawn.
                val from = if (mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1
                val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else (mYAxis.mEntryCount - 1)

                // draw
                for (i in from until to) {
                    val text = mYAxis.getFormattedLabel(i)

                    var yLabelPosition = positions[i * 2 + 1]

                    // If the top entry is disabled, to - 1 is the second-highest entry, and that
                    // entry receives the ascent shift instead.
                    if (yAxisV2.isLabelAlignTopAndBottom && i != 0) {
                        yLabelPosition = when (i) {
                            to - 1 -> {
                                // Ascent is negative, so subtracting it moves the baseline down by
                                // the text's height above the baseline. For example, y 100 and
                                // ascent -12 give 112, and the label hangs below its grid line.
                                yLabelPosition - mAxisLabelPaint.fontMetrics.ascent
                            }
                            else -> {
                                yLabelPosition + offset
                            }
                        }
                    }
                    c?.drawText(text, fixedPosition, yLabelPosition, mAxisLabelPaint)
                }
            }
            // This mode only treats entry 0 specially: the bottom label keeps its raw y so its
            // baseline sits on the axis line, and every other label gets the offset.
            isBottomLabelAlignedToAxisLine -> {
                val from = if (mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1
                val to = when {
                    mYAxis.isDrawTopYLabelEntryEnabled -> mYAxis.mEntryCount
                    else -> mYAxis.mEntryCount - 1
                }
                for (i in from until to) {
                    val text = mYAxis.getFormattedLabel(i)
                    val yLabelPosition = when (i) {
                        0 -> positions[i * 2 + 1]
                        else -> positions[i * 2 + 1] + offset
                    }
                    c?.drawText(text, fixedPosition, yLabelPosition, mAxisLabelPaint)
                }
            }
            else -> super.drawYLabels(c, fixedPosition, positions, offset)
        }
    }

    /**
     * Plain limit lines that are neither LimitLineV2 nor MonitorPriceLimitLine are not drawn here,
     * because the base implementation is not called.
     */
    override fun renderLimitLines(c: Canvas) {
        rendererLimitLineV2(c)
        rendererMonitorPriceLimitLine(c)
    }

    /**
     * [LimitLineV2] 繪圖
     */
    private fun rendererLimitLineV2(c: Canvas) {
        val limitLines = mYAxis.limitLines
        val limitLineV2List = limitLines.filterIsInstance<LimitLineV2>()
        // Returns before touching the shared buffer or path when there are no LimitLineV2 lines.
        if (limitLineV2List.isEmpty()) return

        // Shared base-class buffer: index 0 is an unused x and index 1 carries the limit value,
        // which is converted to pixels in place.
        val pts = mRenderLimitLinesBuffer
        pts[0] = 0f
        pts[1] = 0f

        val limitLinePath = mRenderLimitLines
        limitLinePath.reset()

        for (i in limitLineV2List.indices) {
            val l = limitLineV2List[i]

            if (!l.isEnabled) continue

            // Each line saves the canvas and restores it in finally, so its clip never leaks into
            // the next line, even when the exception below is thrown.
            val clipRestoreCount = c.save()
            try {
                // The clip spans the content area plus its margins on every side, so labels placed
                // in the right or left margin stay visible.
                mLimitLineClippingRect.set(
                    mViewPortHandler.contentLeft() - mViewPortHandler.offsetLeft(),
                    mViewPortHandler.contentTop() - mViewPortHandler.offsetTop(),
                    mViewPortHandler.contentRight() + mViewPortHandler.offsetRight(),
                    mViewPortHandler.contentBottom() + mViewPortHandler.offsetBottom()
                )
                // A negative vertical inset grows the clip by lineWidth above and below, so a line
                // lying on the content edge is not cut in half.
                mLimitLineClippingRect.inset(0f, -l.lineWidth)
                c.clipRect(mLimitLineClippingRect)
                mLimitLinePaint.style = Paint.Style.STROKE
                mLimitLinePaint.color = l.lineColor
                mLimitLinePaint.strokeWidth = l.lineWidth
                mLimitLinePaint.pathEffect = l.dashPathEffect
                pts[1] = l.limit

                // After this call pts[1], which is also mRenderLimitLinesBuffer[1], holds the
                // line's pixel y, and the label code below reads it as that.
                mTrans.pointValuesToPixel(pts)
                limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1])
                limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1])
                c.drawPath(limitLinePath, mLimitLinePaint)
                // The path is cleared after drawing so the next line does not redraw this segment.
                limitLinePath.reset()

                val label = l.label

                // 繪製限制線標籤
                if (label != null && label.isNotEmpty()) {
                    // The same paint is restyled for text. The dash effect is removed, and the 0.5
                    // stroke width only affects text styles that stroke.
                    mLimitLinePaint.style = l.textStyle
                    mLimitLinePaint.pathEffect = null
                    mLimitLinePaint.color = l.textColor
                    mLimitLinePaint.typeface = l.typeface
                    mLimitLinePaint.strokeWidth = 0.5f
                    mLimitLinePaint.textSize = l.textSize

                    // background
                    l.labelBackground?.let {
                        backgroundPaint.color = it.backgroundColor
                        borderPaint.apply {
                            color = it.borderColor
                            strokeWidth = it.borderWidth.dpToPx()
                        }
                    }
                    // A third and a half of the text height roughly centres the baseline on the
                    // line. A 14px text height gives 4, so the baseline lies 4px below lineY plus
                    // yOffset.
                    val labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label).toFloat() / 3.5f
                    val xOffset = l.xOffset
                    // Subtracting lineWidth lifts the label by the line's thickness.
                    val yOffset = l.yOffset - l.lineWidth
                    val textWidth = Utils.calcTextWidth(mLimitLinePaint, label)
                    when (l.yAxisLabelPosition) {
                        LimitLineV2.LimitLabelPosition.RIGHT -> {
                            // RIGHT places the label in the right margin, xOffset past the
                            // content's right edge.
                            val x = mViewPortHandler.contentRight() + xOffset
                            val y = mRenderLimitLinesBuffer[1] + yOffset + labelLineHeight
                            if (l.labelBackground != null) {
                                with(l.labelBackground!!) {
                                    val verticalPadding = verticalPadding.dpToPx()
                                    val horizontalPadding = horizontalPadding.dpToPx()
                                    val cornerRadius = cornerRadius
                                    // The box runs from labelLineHeight plus vertical padding
                                    // above lineY + yOffset to the same distance below it. For
                                    // example, lineY 200, yOffset 0, lh 4 and padding 6 give top
                                    // 190 and bottom 210.
                                    val rectF =
                                        RectF(
                                            x,
                                            mRenderLimitLinesBuffer[1] + yOffset - labelLineHeight - verticalPadding,
                                            x + textWidth + 2 * horizontalPadding,
                                            y + verticalPadding
                                        )
                                    // The fill is drawn before the border so the stroke stays
                                    // visible on top.
                                    c.drawRoundRect(
                                        rectF,
                                        cornerRadius,
                                        cornerRadius,
                                        backgroundPaint
                                    )
                                    c.drawRoundRect(
                                        rectF,
                                        cornerRadius,
                                        cornerRadius,
                                        borderPaint
                                    )
                                    // Text starts one horizontal padding inside the box, which is
                                    // textWidth plus two paddings wide.
                                    c.drawText(
                                        label,
                                        x + horizontalPadding,
                                        y,
                                        mLimitLinePaint
                                    )
                                }
                            } else {
                                c.drawText(
                                    label,
                                    x,
                                    y,
                                    mLimitLinePaint
                                )
                            }
                        }
                        LimitLineV2.LimitLabelPosition.LEFT -> {
                            // For LEFT, subtracting textWidth makes plain text end exactly at
                            // contentLeft + xOffset. With a background, the box starts at that x
                            // and extends 2 paddings further right.
                            val x = mViewPortHandler.contentLeft() + xOffset - textWidth
                            val y = mRenderLimitLinesBuffer[1] + yOffset + labelLineHeight
                            if (l.labelBackground != null) {
                                with(l.labelBackground!!) {
                                    val verticalPadding = verticalPadding.dpToPx()
                                    val horizontalPadding = horizontalPadding.dpToPx()
                                    val cornerRadius = cornerRadius
                                    val rectF =
                                        RectF(
                                            x,
                                            mRenderLimitLinesBuffer[1] + yOffset - labelLineHeight - verticalPadding,
                                            x + textWidth + 2 * horizontalPadding,
                                            y + verticalPadding
                                        )
                                    c.drawRoundRect(
                                        rectF,
                                        cornerRadius,
                                        cornerRadius,
                                        backgroundPaint
                                    )
                                    c.drawRoundRect(
                                        rectF,
                                        cornerRadius,
                                        cornerRadius,
                                        borderPaint
                                    )
                                    c.drawText(
                                        label,
                                        x + horizontalPadding,
                                        y,
                                        mLimitLinePaint
                                    )
                                }
                            } else {
                                c.drawText(
                                    label,
                                    x,
                                    y,
                                    mLimitLinePaint
                                )
                            }
                        }
                        else -> {
                            // TOP and BOTTOM positions throw. The finally block still restores the
                            // canvas, but the exception leaves renderLimitLines and stops the
                            // remaining lines.
                            throw UnsupportedOperationException("Y軸LimitLine不支援上、下位置")
                        }
                    }
                }
            } finally {
                c.restoreToCount(clipRestoreCount)
            }
        }
    }

    /**
     * [MonitorPriceLimitLine] 繪圖
     */
    private fun rendererMonitorPriceLimitLine(c: Canvas) {
        val limitLines = mYAxis.limitLines
        // Lines are ordered by ascending limit value, which sets both the drawing order and the
        // order in which touch rects are collected.
        val monitorPriceLimitLines = limitLines
            .filterIsInstance<MonitorPriceLimitLine>()
            .sortedBy {
                it.limit
            }
        // With no monitor lines this returns early, so addClickableArea is not called on this
        // frame.
        if (monitorPriceLimitLines.isEmpty()) return

        val pts = mRenderLimitLinesBuffer
        pts[0] = 0f
        pts[1] = 0f

        val limitLinePath = mRenderLimitLines
        limitLinePath.reset()

        val touchRects = mutableListOf<MonitorPriceLimitLineTouchRect>()
        for (i in monitorPriceLimitLines.indices) {
            val l = monitorPriceLimitLines[i]

            // A line without an icon is skipped. Later lines are still drawn and registered.
            val icon = l.icon ?: continue
            // Disabled lines are skipped the same way as icon-less ones and register no tap area.
            if (!l.isEnabled) continue

            val clipRestoreCount = c.save()
            try {
                mLimitLineClippingRect.set(
                    mViewPortHandler.contentLeft() - mViewPortHandler.offsetLeft(),
                    mViewPortHandler.contentTop() - mViewPortHandler.offsetTop(),
                    mViewPortHandler.contentRight() + mViewPortHandler.offsetRight(),
                    mViewPortHandler.contentBottom() + mViewPortHandler.offsetBottom()
                )
                mLimitLineClippingRect.inset(0f, -l.lineWidth)
                c.clipRect(mLimitLineClippingRect)
                mLimitLinePaint.style = Paint.Style.STROKE
                mLimitLinePaint.color = l.lineColor
                mLimitLinePaint.strokeWidth = l.lineWidth
                mLimitLinePaint.pathEffect = l.dashPathEffect
                pts[1] = l.limit

                mTrans.pointValuesToPixel(pts)
                // The line starts iconSize to the right of the content's left edge, leaving room
                // for the icon drawn there below.
                limitLinePath.moveTo(mViewPortHandler.contentLeft() + l.iconSize, pts[1])
                limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1])
                c.drawPath(limitLinePath, mLimitLinePaint)
                limitLinePath.reset()

                val label = l.label

                // Stays an empty rect when the label is null or empty, so a clickable line then
                // registers a zero-size label area.
                var labelRect = RectF()

                // 繪製限制線標籤
                if (label != null && label.isNotEmpty()) {
                    mLimitLinePaint.typeface = l.typeface
                    mLimitLinePaint.textSize = l.textSize
                    val textWidth = Utils.calcTextWidth(mLimitLinePaint, label)
                    val textHeight = Utils.calcTextHeight(mLimitLinePaint, label)

                    val xOffset = l.xOffset
                    val yOffset = l.yOffset - l.lineWidth
                    val labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label).toFloat() / 3.5f
                    // A fixed 4dp padding is used on all sides of the label box, unlike
                    // LimitLineV2, whose padding comes from labelBackground.
                    val labelPadding = 4.dpToPx()
                    // This is the width of the right margin between the content area and the
                    // chart's edge, where the label box is meant to sit.
                    val labelBackgroundRightSpace = mViewPortHandler.chartWidth - mViewPortHandler.contentRight()

                    val labelBackgroundX = if (xOffset + textWidth + 2 * labelPadding > labelBackgroundRightSpace) {
                        // When the box (label plus both paddings), placed xOffset right of the
                        // content, does not fit in the right margin, it is pulled left so its right
                        // edge lands 2dp inside the chart edge. For example, contentRight 300,
                        // chartWidth 320, textWidth 40 and padding 8 give x = 300 - (56 - 20) - 2 =
                        // 262 and a right edge of 318. xOffset is ignored in this case.
                        mViewPortHandler.contentRight() - (textWidth + 2 * labelPadding - labelBackgroundRightSpace) - 2.dpToPx()
                    } else {
                        mViewPortHandler.contentRight() + xOffset
                    }

                    // The box is vertically centred on lineY + yOffset. For example, lineY 200,
                    // yOffset -1, textHeight 12 and padding 8 give top 185 and bottom 213.
                    val labelTop = mRenderLimitLinesBuffer[1] + yOffset - textHeight / 2 - labelPadding
                    labelRect = RectF(
                        labelBackgroundX,
                        labelTop,
                        labelBackgroundX + textWidth + 2 * labelPadding,
                        labelTop + textHeight + 2 * labelPadding
                    )

                    // 繪製標籤背景
                    c.drawRoundRect(
                        labelRect,
                        4f,
                        4f,
                        Paint().apply {
                            // A new fill paint is built for each label, with a 4px corner radius
                            // and the line's labelBackgroundColor.
                            style = Paint.Style.FILL
                            color = l.labelBackgroundColor
                            isAntiAlias = true
                        }
                    )

                    // The text style is applied after the box is drawn, so the box's fill paint
                    // and the text paint stay separate.
                    mLimitLinePaint.apply {
                        style = l.textStyle
                        pathEffect = null
                        color = l.textColor
                        strokeWidth = 0.5f
                    }

                    // 繪製標籤文字
                    c.drawText(
                        label,
                        labelBackgroundX + labelPadding,
                        mRenderLimitLinesBuffer[1] + yOffset + labelLineHeight + 2.dpToPx(),
                        mLimitLinePaint
                    )
                }

                // 繪製 Icon
                val left = mViewPortHandler.contentLeft().toInt()
                // The icon is a square at the content's left edge, centred on the line and
                // truncated to Int for Drawable bounds. For example, iconSize 24 and lineY 100.6
                // give top 88 and bottom 112.
                val top = (mRenderLimitLinesBuffer[1] - l.iconSize / 2).toInt()
                val right = left + l.iconSize.toInt()
                val bottom = top + l.iconSize.toInt()
                // This is a float copy of the icon bounds, kept for hit testing and overlap
                // checks.
                val iconRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                icon.setBounds(left, top, right, bottom)
                icon.draw(c)

                // Only clickable lines become touch rects. Non-clickable ones are drawn but never
                // offered as tap areas.
                if (l.isClickable) {
                    touchRects.add(
                        MonitorPriceLimitLineTouchRect(
                            price = l.price,
                            iconRect = iconRect,
                            labelRect = labelRect
                        )
                    )
                }
            } finally {
                c.restoreToCount(clipRestoreCount)
            }
        }

        val showTouchRects = mutableListOf<MonitorPriceLimitLineTouchRect>()
        // Rects are visited from the highest price down. One is dropped when its icon top lies
        // above the bottom of any icon already kept. For example, a kept icon spans 88..112: a
        // next icon with top 100 is dropped, and one with top 120 is kept.
        touchRects.sortedByDescending { it.price }.forEach { perTouchRect ->
            val isCover = showTouchRects.firstOrNull { alreadyDrawnTouchRect ->
                perTouchRect.iconRect.top < alreadyDrawnTouchRect.iconRect.bottom
            } != null
            if (isCover.not()) {
                showTouchRects.add(perTouchRect)
            }
        }

        // Each kept price maps to its icon rect followed by its label rect. If two kept rects
        // share a price, the later put overwrites the earlier one.
        val extraData = mutableMapOf<Double, List<RectF>>().apply {
            showTouchRects.forEach { new ->
                put(new.price, listOf(new.iconRect, new.labelRect))
            }
        }
        // When no monitor renderer was supplied, the computed areas are discarded and the lines
        // are drawn without tap targets.
        monitorPriceRenderer?.addClickableArea(extraData)
    }
}
