/*
 * Builds the renderers a combined chart draws with, using custom bar, line and candlestick
 * renderers that take extra delegate objects and the library's stock bubble and scatter renderers.
 * createRenderers rebuilds the shared mRenderers list from scratch, walks the chart's draw order
 * and adds one renderer for each entry whose data is present. The base renderer works through
 * mRenderers in list order, so entries later in the draw order are painted on top. All renderers
 * share the animator and view port handler held by the base class.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer

import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.eventlabel.EventLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.focusmaxmin.LineFocusMaxMinLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.circle.HighlightCircleRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.BarHighlightLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.CandleStickHighlightLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.LineHighlightLabelRendererDelegate
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Subclass the CombinedChartRenderer class for adding new renderer
 */
internal class CombineChartRendererV2(
    chart: CombinedChart, animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    override fun createRenderers() {
        // Clearing first makes a repeated call replace the renderers instead of adding a second
        // set; if the chart lookup below fails, the list stays empty.
        mRenderers.clear()
        // mChart is a weak reference, so the chart may already be gone; a missing chart, or one
        // that is not a CombinedChart, ends the method early.
        val chart = mChart.get() as? CombinedChart ?: return
        val orders = chart.drawOrder
        // Null entries are skipped; a type listed twice gets two renderers, and a type left out of
        // the draw order gets none even when it has data.
        for (order in orders.filterNotNull()) {
            when (order) {
                CombinedChart.DrawOrder.BAR -> {
                    // A renderer is added only when this kind of data is set, so with draw order
                    // BAR then LINE and only line data, mRenderers ends up holding just the line
                    // renderer.
                    if (chart.barData != null) {
                        // The casts to BarLineChartBase and BarDataProvider hold because
                        // CombinedChart extends the first and implements the second.
                        mRenderers.add(
                            BarChartRendererV2(
                                BarHighlightLabelRendererDelegate(
                                    chart as BarLineChartBase<*>,
                                    mViewPortHandler
                                ),
                                chart as BarDataProvider,
                                mAnimator,
                                mViewPortHandler
                            )
                        )
                    }
                }

                CombinedChart.DrawOrder.BUBBLE -> {
                    if (chart.bubbleData != null) {
                        // Bubble series use the library renderer with no delegates.
                        mRenderers.add(
                            BubbleChartRenderer(
                                chart as BubbleDataProvider,
                                mAnimator,
                                mViewPortHandler
                            )
                        )
                    }
                }

                CombinedChart.DrawOrder.LINE -> {
                    if (chart.lineData != null) {
                        // The line renderer gets four delegates built from this chart; all but the
                        // circle delegate also take the view port handler, and the circle delegate
                        // sees the chart only as a LineDataProvider.
                        mRenderers.add(
                            LineChartRendererV2(
                                LineHighlightLabelRendererDelegate(
                                    chart as BarLineChartBase<*>,
                                    mViewPortHandler
                                ),
                                HighlightCircleRendererDelegate(chart as LineDataProvider),
                                LineFocusMaxMinLabelRendererDelegate(
                                    chart as BarLineChartBase<*>,
                                    mViewPortHandler
                                ),
                                EventLabelRendererDelegate(
                                    chart as BarLineChartBase<*>,
                                    mViewPortHandler
                                ),
                                chart as LineDataProvider,
                                mAnimator, mViewPortHandler
                            )
                        )
                    }
                }

                CombinedChart.DrawOrder.CANDLE -> {
                    if (chart.candleData != null) {
                        // Candlestick data gets the custom renderer with one delegate, built like
                        // the bar one from the chart and the view port handler.
                        mRenderers.add(
                            CandleStickChartRendererV2(
                                CandleStickHighlightLabelRendererDelegate(
                                    chart as BarLineChartBase<*>,
                                    mViewPortHandler
                                ),
                                chart as CandleDataProvider,
                                mAnimator, mViewPortHandler
                            )
                        )
                    }
                }

                CombinedChart.DrawOrder.SCATTER -> {
                    if (chart.scatterData != null) {
                        // Scatter series, like bubbles, keep the library renderer.
                        mRenderers.add(
                            ScatterChartRenderer(
                                chart as ScatterDataProvider, mAnimator, mViewPortHandler
                            )
                        )
                    }
                }
            }
        }
    }
}
