/*
 * Draws bar charts with the library's bar renderer, but replaces the highlight step with optional
 * price lines across the whole content area and adds highlight labels after the values. Highlights
 * come from two sources. drawHighlighted uses the indices the chart passes in, while the label
 * pass in drawValues asks the injected HighlightLabelRenderer for highlighted() and
 * valuesToHighlight(). Both passes map the entry to pixels the same way and record the point with
 * setDraw. The labels themselves are drawn by that same injected renderer, so it must hold the
 * current highlights before drawValues runs.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer

import android.graphics.Canvas

import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.BarDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.HighlightLabelRenderer
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class BarChartRendererV2(
    private val highlightWithLabelRenderer: HighlightLabelRenderer,
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler), HighlightLabelRenderer {

    /**
     * This does not call the superclass, so the library's shaded highlight bar is not drawn. Every
     * enabled, in-range highlight still gets its pixel position recorded, but only BarDataSetV2
     * sets get lines.
     */
    override fun drawHighlighted(canvas: Canvas, indices: Array<out Highlight>) {
        val barData = mChart.barData

        for (high in indices) {
            val set = barData.getDataSetByIndex(high.dataSetIndex)

            if (set == null || !set.isHighlightEnabled) continue

            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) continue

            val trans = mChart.getTransformer(set.axisDependency)
            // Y is scaled by the animator's phaseY so the marker follows the bar while it grows;
            // at phase 0.5, a value of 80 is placed at 40.
            val pt =
                trans.getPixelForValues(e.x, e.y * mAnimator.phaseY)

            val x = pt.x.toFloat()
            val y = pt.y.toFloat()
            high.setDraw(x, y)

            if (set is BarDataSetV2) {
                drawHighlightLines(
                    c = canvas,
                    x = x,
                    y = y,
                    set = set
                )
            }
        }
    }

    private fun drawHighlightLines(
        c: Canvas,
        x: Float,
        y: Float,
        set: BarDataSetV2
    ) {
        // The highlight paint is shared with the base renderer, so colour, width and path effect
        // are set again on every call. Clearing the path effect removes any dash left from earlier
        // drawing.
        mHighlightPaint.color = set.highLightColor
        mHighlightPaint.strokeWidth = set.priceLineWidth
        mHighlightPaint.pathEffect = null

        // draw vertical line
        if (set.isDrawVerticalPriceLine) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint)
        }

        // draw horizontal line
        if (set.isDrawHorizontalPriceLine) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint)
        }
    }

    /**
     * Labels are drawn after the normal values, so they appear on top of them.
     */
    override fun drawValues(c: Canvas) {
        super.drawValues(c)
        mChart.barData.dataSets.forEach { dataSet ->
            if (dataSet is HighlightLabel) {
                // Skips only this data set, so later data sets are still visited.
                if (!dataSet.isDrawLabel || !valuesToHighlight()) return@forEach

                val barData = mChart.barData
                val highlighted = highlighted() ?: emptyArray()

                for (high in highlighted) {
                    val set = barData.getDataSetByIndex(high.dataSetIndex)
                    // Only this data set's highlights are labelled here.
                    if (set !== dataSet) continue
                    if (set == null || !set.isHighlightEnabled) continue

                    val e = set.getEntryForXValue(high.x, high.y)
                    if (!isInBoundsX(e, set)) continue

                    val trans = mChart.getTransformer(set.axisDependency)
                    val pt =
                        trans.getPixelForValues(e.x, e.y * mAnimator.phaseY)

                    val x = pt.x.toFloat()
                    val y = pt.y.toFloat()
                    high.setDraw(x, y)

                    if (set is HighlightLabel) {
                        drawHighlightLabels(c, e, x, y, set)
                    }
                }
            }
        }
    }

    override fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel
    ) {
        // The injected renderer does the drawing; this class only supplies the entry and its pixel
        // position.
        highlightWithLabelRenderer.drawHighlightLabels(c, e, x, y, set)
    }

    override fun highlighted(): Array<Highlight> {
        return highlightWithLabelRenderer.highlighted()
    }

    override fun valuesToHighlight(): Boolean {
        return highlightWithLabelRenderer.valuesToHighlight()
    }
}
