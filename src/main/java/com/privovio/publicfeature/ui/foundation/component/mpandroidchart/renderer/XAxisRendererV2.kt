/*
 * Extends the chart library's X axis renderer with two changes. Axis label drawing can be handed
 * to a pluggable renderer. Vertical limit lines are drawn only for LimitLineV2 entries, sampled by
 * zoom level and skipped when outside the visible x range. Each line and its label are drawn
 * inside a clip widened into the chart's offsets, so labels below the content area stay visible.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer

import android.graphics.Canvas
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.LimitLineV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.xlabelrenderer.LabelAxisRender
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class XAxisRendererV2(private val viewPortHandler: ViewPortHandler,
                      xAxis: XAxis, transformer: Transformer,
                      private val isLabelSamplingEnabled: Boolean = true) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    /**
     * When set, this renderer replaces the default label drawing completely.
     */
    private var dateLabelRenderer: LabelAxisRender? = null

    fun setDateLabelRenderer(renderer: LabelAxisRender){
        this.dateLabelRenderer = renderer
    }

    override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
        dateLabelRenderer?.apply {
            // The return leaves drawLabels itself, so super.drawLabels is skipped whenever a
            // renderer is present.
            drawLabels(c,pos, anchor)
            return
        }
        super.drawLabels(c, pos, anchor)
    }

    override fun renderLimitLines(c: Canvas) {
        // Plain LimitLine entries in the axis are ignored by this renderer.
        val limitLines = mXAxis.limitLines.filterIsInstance<LimitLineV2>()
        if (limitLines.isEmpty()) return

        mRenderLimitLinesBuffer[0] = 0f
        mRenderLimitLinesBuffer[1] = 0f

        // 依縮放倍率決定採樣間隔
        val spanCount = viewPortHandler.scaleX.toInt() * 5
        // spanCount is scaleX truncated to an int times 5. For example, scaleX 2.7 gives 10, so 45
        // lines give interval 4 and indices 0, 4, 8 are drawn. Below 1x zoom spanCount is 0 and
        // interval is 1. coerceAtLeast keeps the step positive, since a step of 0 would throw.
        val interval = if (isLabelSamplingEnabled && spanCount != 0) (limitLines.size / spanCount).coerceAtLeast(
            1
        ) else 1

        // Converts the content's left and right pixel edges to x values so the loop can skip lines
        // outside the visible range. The y coordinate is not used.
        val pixelPoint = floatArrayOf(viewPortHandler.contentLeft(),0f)
        transformer.pixelsToValue(pixelPoint)
        val actualStartPoint = pixelPoint[0]

        pixelPoint[0] = viewPortHandler.contentRight()
        transformer.pixelsToValue(pixelPoint)
        val actualEndPoint = pixelPoint[0]

        // 利用 step 進行採樣
        for (i in limitLines.indices step interval) {

            val l = limitLines[i]

            // Disabled lines are always skipped. Off-screen lines are skipped unless
            // isDrawXAxisOverVisibleRange is set.
            if (!l.isEnabled || (!l.isDrawXAxisOverVisibleRange && (l.limit < actualStartPoint || l.limit > actualEndPoint))) {
                continue
            }

            // 處理繪製
            val clipRestoreCount = c.save()

            // The clip covers the content area plus the surrounding offsets, so labels drawn below
            // contentBottom are not cut off.
            mLimitLineClippingRect.set(
                mViewPortHandler.contentLeft() - mViewPortHandler.offsetLeft(),
                mViewPortHandler.contentTop() - mViewPortHandler.offsetTop(),
                mViewPortHandler.contentRight() + mViewPortHandler.offsetRight(),
                mViewPortHandler.contentBottom() + mViewPortHandler.offsetBottom()
            )
            // The negative inset widens the clip horizontally by the line width, so a line sitting
            // at a content edge is not cut off.
            mLimitLineClippingRect.inset(-l.lineWidth, 0f)
            c.clipRect(mLimitLineClippingRect)

            mRenderLimitLinesBuffer[0] = l.limit
            mRenderLimitLinesBuffer[1] = 0f

            // Only index 0, the pixel x of the limit, is used by the line and label code below.
            mTrans.pointValuesToPixel(mRenderLimitLinesBuffer)

            renderLimitLineLine(c, l, mRenderLimitLinesBuffer)
            renderLimitLineLabel(c, l, mRenderLimitLinesBuffer, l.yOffset)

            // Restores the canvas so this clip does not limit the next line or any later drawing.
            c.restoreToCount(clipRestoreCount)
        }
    }

    override fun renderLimitLineLine(c: Canvas?, limitLine: LimitLine?, position: FloatArray?) {
        // Skips only the vertical gridline. The label is still drawn by renderLimitLineLabel.
        if(limitLine is LimitLineV2 && !limitLine.isDrawGridEnable){
            return
        }
        super.renderLimitLineLine(c, limitLine, position)
    }

    override fun renderLimitLineLabel(c: Canvas, limitLine: LimitLine, position: FloatArray, yOffset: Float) {

        // Only reached with LimitLineV2 from renderLimitLines; other callers passing a plain
        // LimitLine get an exception.
        if(limitLine !is LimitLineV2) throw UnsupportedOperationException("XAxisRendererV2，只能使用LimitLineV2")

        limitLine.label?.also { label ->
            if(label.isNotEmpty()){
                mLimitLinePaint.style = limitLine.textStyle
                mLimitLinePaint.pathEffect = null
                mLimitLinePaint.color = limitLine.textColor
                mLimitLinePaint.strokeWidth = 0.5f
                mLimitLinePaint.textSize = limitLine.textSize

                val xOffset: Float = limitLine.xOffset - limitLine.lineWidth
                val labelWidth = Utils.calcTextWidth(mLimitLinePaint, label)
                val labelHeight = Utils.calcTextHeight(mLimitLinePaint, label)

                // Labels are centred on the line's pixel x. Any position other than BOTTOM or TOP
                // throws.
                when(limitLine.xAxisLabelPosition){
                    LimitLineV2.LimitLabelPosition.BOTTOM -> {
                        // The baseline sits one text height plus 2dp below contentBottom, shifted
                        // by yOffset, so the text falls under the chart.
                        c.drawText(label, position[0] - labelWidth/2f + xOffset, mViewPortHandler.contentBottom() + labelHeight + yOffset + Utils.convertDpToPixel(2F), mLimitLinePaint)
                    }
                    LimitLineV2.LimitLabelPosition.TOP -> {
                        // The baseline sits on contentBottom plus yOffset, so the text appears
                        // just above the bottom edge, nudged 2dp left.
                        c.drawText(label, position[0] - labelWidth/2f + xOffset - Utils.convertDpToPixel(2F), mViewPortHandler.contentBottom() + yOffset, mLimitLinePaint)
                    }
                    else -> throw UnsupportedOperationException("X軸LimitLine不支援左、右位置")
                }
            }
        }
    }
}
