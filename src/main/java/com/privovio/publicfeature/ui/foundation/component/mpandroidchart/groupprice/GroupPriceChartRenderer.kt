/*
 * Horizontal bar renderer that highlights a GroupPriceBarDataSet entry as one colored rect per
 * stacked range, and any other set as one whole bar in its highlight color and alpha. A highlight
 * is skipped when its set is missing or not highlight-enabled, no entry matches its x and y, or
 * the entry lies outside the visible X bounds.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.groupprice

import android.graphics.Canvas

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class GroupPriceChartRenderer(
  chart: BarDataProvider,
  animator: ChartAnimator,
  viewPortHandler: ViewPortHandler
) : HorizontalBarChartRenderer(chart, animator, viewPortHandler) {
  override fun drawHighlighted(canvas: Canvas, indices: Array<Highlight>) {
    val barData = mChart.barData
    for (highlight in indices) {
      val set = barData.getDataSetByIndex(highlight.dataSetIndex)
      if (set == null || !set.isHighlightEnabled) continue
      val e: BarEntry? = set.getEntryForXValue(highlight.x, highlight.y)
      if (e == null) continue
      if (!isInBoundsX(e, set)) continue
      val trans = mChart.getTransformer(set.axisDependency)
      if (set is GroupPriceBarDataSet) {
        // One rect per stacked range, each in its own color, whose alpha is kept as given (the
        // set's highlight alpha is not applied); an entry with no ranges draws no highlight.
        e.ranges?.forEachIndexed { index, range ->
          mHighlightPaint.color = set.getHighlightColor(index)
          // Each rect spans the range's from and to values and half the bar width on each side of
          // e.x, so bar width 0.8 gives x ± 0.4.
          prepareBarHighlight(e.x, range.from, range.to, barData.barWidth / 2f, trans)
          // Runs for every range, so the last range's rect sets the draw position left on the
          // highlight.
          setHighlightDrawPos(highlight, mBarRect)
          canvas.drawRect(mBarRect, mHighlightPaint)
        }
      } else {
        mHighlightPaint.color = set.highLightColor
        mHighlightPaint.setAlpha(set.highLightAlpha)
        // Spans from 0 to the entry's y value, the whole bar rather than its stacked parts.
        prepareBarHighlight(e.x, e.y, 0f, barData.barWidth / 2f, trans)
        setHighlightDrawPos(highlight, mBarRect)
        canvas.drawRect(mBarRect, mHighlightPaint)
      }
    }
  }
}
