/*
 * Draws the y axis limit lines of type LimitLineV2 as horizontal lines across the content area,
 * each with an optional label placed left or right of the content. Limit lines of other types are
 * not drawn by this override. For each enabled line it clips the canvas, converts the limit to a
 * pixel y, strokes the path, then switches the shared paint to text settings and draws the label
 * before restoring the canvas.
 */
package com.privovio.publicfeature.order.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.privovio.publicfeature.order.chart.component.LimitLineV2
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class YAxisRendererV2(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    transformer: Transformer
) : YAxisRenderer(viewPortHandler, yAxis, transformer) {

    /**
     * 修改YAxisRenderer.renderLimitLines函數，加入LimitLineV2在左右兩側繪製文字的功能
     */
    override fun renderLimitLines(c: Canvas) {
        val limitLines = mYAxis.limitLines

        val limitLineV2List: List<LimitLineV2> = limitLines.filterIsInstance<LimitLineV2>()
        // Returns before touching the shared buffer or path when no line is of the V2 type.
        if (limitLineV2List.isEmpty()) {
            return
        }
        val pts = mRenderLimitLinesBuffer
        // Only pts[1] matters; x stays 0 because the line always spans the content width.
        pts[0] = 0f
        pts[1] = 0f

        val limitLinePath = mRenderLimitLines
        limitLinePath.reset()

        for (i in limitLineV2List.indices) {
            val l = limitLineV2List[i]

            if (!l.isEnabled) continue

            val clipRestoreCount = c.save()
            // The clip is widened by the view port offsets on every side so labels drawn outside
            // the content area stay visible. The negative inset then grows it vertically by the
            // line width.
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

            limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1])
            limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1])

            c.drawPath(limitLinePath, mLimitLinePaint)
            // Reset so the next line does not redraw this one's path.
            limitLinePath.reset()

            val label = l.label

            // if drawing the limit-value label is enabled
            if (label != null && label.isNotEmpty()) {

                // The same paint is reused for text, so the dash effect is cleared here; the next
                // line sets its stroke values again before drawing.
                mLimitLinePaint.style = l.textStyle
                mLimitLinePaint.pathEffect = null
                mLimitLinePaint.color = l.textColor
                mLimitLinePaint.typeface = l.typeface
                mLimitLinePaint.strokeWidth = 0.5f
                mLimitLinePaint.textSize = l.textSize

                val xOffset = l.xOffset
                // Subtracting the line width moves the label up by that amount.
                val yOffset = l.yOffset - l.lineWidth

                val labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label).toFloat()
                val labelLineWidth = Utils.calcTextWidth(mLimitLinePaint, label)
                // Shifts the baseline down by text height / 3.5, for example 4 px for 14 px text.
                val labelOffset = labelLineHeight / 3.5f
                // Only LEFT and RIGHT are handled; any other position throws
                // UnsupportedOperationException.
                when (l.yAxisLabelPosition) {
                    LimitLineV2.LimitLabelPosition.RIGHT -> {
                        c.drawText(
                            label,
                            mViewPortHandler.contentRight() + xOffset,
                            pts[1] + yOffset + labelOffset,
                            mLimitLinePaint
                        )
                    }
                    LimitLineV2.LimitLabelPosition.LEFT -> {
                        c.drawText(
                            label,
                            mViewPortHandler.contentLeft() + xOffset - labelLineWidth,
                            pts[1] + yOffset + labelOffset,
                            mLimitLinePaint
                        )
                    }
                    else -> throw UnsupportedOperationException("Y軸LimitLine不支援上、下位置")
                }
            }

            // Restores the clip saved for this line before the next line is drawn.
            c.restoreToCount(clipRestoreCount)
        }
    }
}
