/*
 * Builds the combined chart's sub-renderers from its draw order, one for each listed data type
 * that has data. Bar, line and candle data get the V2 renderers, each with its own highlight-label
 * delegate, while bubble and scatter data keep the library renderers.
 */
package com.privovio.publicfeature.order.chart.renderer

import com.privovio.publicfeature.order.chart.renderer.highlighlabel.BarHighlightLabelRendererDelegate
import com.privovio.publicfeature.order.chart.renderer.highlighlabel.CandleStickHighlightLabelRendererDelegate
import com.privovio.publicfeature.order.chart.renderer.highlighlabel.LineHighlightLabelRendererDelegate
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class CombineChartRendererV2(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    /**
     * The list is cleared first, so a repeated call rebuilds it instead of appending duplicates.
     * If the weakly held chart is gone or is not a CombinedChart, the list stays empty.
     */
    override fun createRenderers() {
        mRenderers.clear()
        val chart = mChart.get() as? CombinedChart ?: return

        // Renderers are added in drawOrder sequence, skipping null entries, so list order follows
        // the chart's draw order. A type listed twice gets two renderers.
        chart.drawOrder.filterNotNull().forEach { order ->
            when (order) {
                // A type without data gets no renderer, even when it appears in drawOrder.
                CombinedChart.DrawOrder.BAR -> if (chart.barData != null)
                    mRenderers.add(
                        BarChartRendererV2(
                            BarHighlightLabelRendererDelegate(chart, mViewPortHandler),
                            chart,
                            mAnimator,
                            mViewPortHandler
                        )
                    )

                CombinedChart.DrawOrder.BUBBLE -> if (chart.bubbleData != null)
                    mRenderers.add(
                        BubbleChartRenderer(
                            chart,
                            mAnimator, mViewPortHandler
                        )
                    )

                CombinedChart.DrawOrder.LINE -> if (chart.lineData != null)
                    mRenderers.add(
                        LineChartRendererV2(
                            LineHighlightLabelRendererDelegate(chart, mViewPortHandler)  ,
                            chart,
                            mAnimator,
                            mViewPortHandler
                        )
                    )

                CombinedChart.DrawOrder.CANDLE -> if (chart.candleData != null)
                    // Each V2 renderer gets a new delegate built from the same chart and viewport
                    // handler.
                    mRenderers.add(
                        CandleStickChartRendererV2(
                            CandleStickHighlightLabelRendererDelegate(chart, mViewPortHandler),
                            chart,
                            mAnimator,
                            mViewPortHandler
                        )
                    )

                CombinedChart.DrawOrder.SCATTER -> if (chart.scatterData != null)
                    mRenderers.add(
                        ScatterChartRenderer(
                            chart,
                            mAnimator, mViewPortHandler
                        )
                    )
            }
        }
    }
}
