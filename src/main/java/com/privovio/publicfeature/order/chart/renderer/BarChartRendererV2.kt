/*
 * Draws bar-chart highlights as crosshair price lines and, after the normal value text, text
 * labels for highlighted entries. drawHighlighted turns each highlighted entry into a pixel point,
 * stores it on the Highlight and, for BarDataSetV2 sets, draws lines across the content area.
 * drawValues walks the data sets and sends the pixel points of each HighlightLabel set with labels
 * on to the injected HighlightLabelRenderer, which also supplies the current highlights and
 * whether any exist.
 */
package com.privovio.publicfeature.order.chart.renderer

import android.graphics.Canvas
import com.privovio.publicfeature.order.chart.dataset.BarDataSetV2
import com.privovio.publicfeature.order.chart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.order.chart.renderer.highlighlabel.HighlightLabelRenderer
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class BarChartRendererV2(
    private val highlightWithLabelRenderer: HighlightLabelRenderer,
    chart : BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler), HighlightLabelRenderer {


    /**
     * Replaces the library's bar highlight; sets that are not BarDataSetV2 get only their draw
     * point recorded, with nothing painted.
     */
    override fun drawHighlighted(canvas: Canvas, indices: Array<Highlight>) {

        val barData = mChart.barData
        for (high in indices) {
            val set = barData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled)
                continue
            val e = set.getEntryForXValue(high.x,high.y)
            if (!isInBoundsX(e, set))
                continue
            val trans = mChart.getTransformer(set.axisDependency)
            // Scaling y by phaseY keeps the point on the animated bar: y 100 at phase 0.5 maps to
            // the pixel for 50.
            val pt = trans.getPixelForValues(e.x, e.y * mAnimator.phaseY)
            // Stores the pixel point on the Highlight so later drawing can reuse it.
            high.setDraw(pt.x.toFloat(),pt.y.toFloat())
            val x = pt.x.toFloat()
            val y =  pt.y.toFloat()

            if (set is BarDataSetV2){
                drawHighlightLines(canvas,x,y,set)
            }
        }
    }

    /**
     * mHighlightPaint is shared, so its color, width and cleared dash effect are set on every call
     * before drawing.
     */
    private fun drawHighlightLines(c: Canvas, x: Float, y: Float, set: BarDataSetV2){
        mHighlightPaint.color = set.highLightColor
        mHighlightPaint.strokeWidth = set.priceLineWidth
        mHighlightPaint.pathEffect = null
        // draw highlighted lines (if enabled)
        if(set.isDrawVerticalPriceLine) {
            // draw vertical line
            c.drawLine(
                x,
                mViewPortHandler.contentTop(),
                x,
                mViewPortHandler.contentBottom(),
                mHighlightPaint
            )
        }

        if(set.isDrawHorizontalPriceLine) {
            // draw horizontal line
            c.drawLine(
                mViewPortHandler.contentLeft(),
                y,
                mViewPortHandler.contentRight(),
                y,
                mHighlightPaint
            )
        }
    }

    override fun drawValues(c: Canvas) {
        super.drawValues(c)
        val dataSets = mChart.barData.dataSets
        var i = 0
        val count = dataSets.size
        while (i < count) {
            val set = dataSets[i]
            if (set is HighlightLabel) {
                // Sets with labels off are skipped, but the index still advances because it is
                // matched against dataSetIndex.
                if(!set.isDrawLabel) { ++i; continue }
                // Returning here ends the whole pass, so no later data set gets labels when
                // nothing is highlighted.
                if (!valuesToHighlight()) {
                    return
                }
                val indices = highlighted() ?: arrayOf()
                for (high in indices) {
                    // Only highlights that belong to this set, by its position in dataSets, are
                    // labelled.
                    if (high.dataSetIndex != i || !set.isHighlightEnabled)
                        continue
                    val e = set.getEntryForXValue(high.x,high.y) as Entry
                    if (!isInBoundsX(e, set))
                        continue
                    val trans = mChart.getTransformer(set.axisDependency)
                    val pt = trans.getPixelForValues(e.x, e.y * mAnimator.phaseY)
                    high.setDraw(pt.x.toFloat(),pt.y.toFloat())
                    val x = pt.x.toFloat()
                    val y =  pt.y.toFloat()
                    drawHighlightLabels(c,e,x, y ,set)
                }
            }
            ++i
        }

    }

    /**
     * The three HighlightLabelRenderer members are forwarded to the injected renderer, which owns
     * label drawing and highlight state.
     */
    override fun drawHighlightLabels(c: Canvas, e: Entry, x: Float, y: Float, set: HighlightLabel) {
        highlightWithLabelRenderer.drawHighlightLabels(c, e, x, y, set)
    }

    override fun highlighted(): Array<Highlight>? {
        return highlightWithLabelRenderer.highlighted()
    }

    override fun valuesToHighlight(): Boolean {
        return highlightWithLabelRenderer.valuesToHighlight()
    }
}
