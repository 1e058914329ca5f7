/*
 * Shows a weekly K-line chart above one sub-chart for each requested sub-chart type, all as
 * CombinedChart instances that are rebuilt only when params change. Chart state flows in from the
 * model's two collected flows, while gestures and range callbacks flow back out to the model's
 * handlers. One shared SyncOnChartsGestureListenerV2 covers every chart and decides whether a drag
 * scrolls the charts or moves the highlight. The launched effect hooks each chart's touches and
 * then asks the model to load data for the commodity.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import android.view.MotionEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockKLineAndSubChartsParams
import com.privovio.publicfeature.ui.foundation.component.klinechart.KLineChartView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.KLineSubChartView
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.ChartTouchListener

@Composable
fun StockWeekKLineAndSubChartsView(
    params: StockKLineAndSubChartsParams,
    model: StockWeekKLineAndSubChartsModelDelegate,
    modifier: Modifier = Modifier
) {
    val uiState by model.stockWeekKLineAndSubChartsUiState.collectAsStateWithLifecycle()
    val subChartUiStateMap by model.stockWeekKLineAndSubChartsSubChartUiStateMap.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keying on params means a new params value builds fresh charts, a new listener and new touch
    // hooks together, so these never mix objects from two configurations.
    val chart = remember(params) { CombinedChart(context) }
    val subCharts = remember(params) {
        params.subChartTypes.map {
            CombinedChart(context)
        }
    }
    // The main chart comes first, followed by the sub-charts in the same order as subChartTypes,
    // and the listener keeps all of them in sync.
    val allCharts = remember(params) {
        mutableListOf(chart).apply {
            addAll(subCharts)
        }
    }
    val gestureListener = remember(params) {
        object : SyncOnChartsGestureListenerV2(allCharts) {
            /**
             * X dragging is turned back on for every chart at the start of each gesture, which
             * undoes any disable left by an earlier highlight drag or long press.
             */
            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                chart.isDragXEnabled = true
                subCharts.forEach {
                    it.isDragXEnabled = true
                }
                model.onStockWeekKLineAndSubChartsChartGestureStart()
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                // This reads the latest collected state when the gesture happens. If scrolling is
                // allowed, the main chart's visible X window is reported. Otherwise dragging is
                // switched off so the finger moves the highlight instead.
                if (uiState.scrollable) {
                    model.onStockWeekKLineAndSubChartsChartTranslate(
                        chart.lowestVisibleX,
                        chart.highestVisibleX
                    )
                } else {
                    chart.isDragXEnabled = false
                    subCharts.forEach {
                        it.isDragXEnabled = false
                    }
                    val highlight = chart.getHighlightByTouchPoint(me.x, me.y)
                    if (highlight != null) {
                        model.onStockWeekKLineAndSubChartsHighlight(highlight.x)
                    }
                }
                // The other charts copy the main chart's viewport after either branch.
                syncCharts()
            }

            override fun onLongPressed(me: MotionEvent) {
                // A long press is ignored while the model reports scrolling.
                if (uiState.isScrolling) return
                chart.isDragXEnabled = false
                subCharts.forEach {
                    it.isDragXEnabled = false
                }
                // A touch that is not near any entry returns null, so nothing is highlighted, but
                // the model is still told about the long press.
                val highlight = chart.getHighlightByTouchPoint(me.x, me.y)
                if (highlight != null) {
                    model.onStockWeekKLineAndSubChartsHighlight(highlight.x)
                }
                model.onStockWeekKLineAndSubChartsChartLongPressed()
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                // The visible range after zooming is reported before the other charts are synced
                // to it.
                model.onStockWeekKLineAndSubChartsChartScale(
                    chart.lowestVisibleX,
                    chart.highestVisibleX
                )
                syncCharts()
            }
        }.apply {
            // The main chart acts as the source until some other chart is touched.
            setMainChart(chart)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        KLineChartView(
            kLineChart = chart,
            uiState = uiState,
            onGestureListener = gestureListener,
            onChartInitialedRange = { lowestVisibleX: Float, highestVisibleX: Float ->
                model.onStockWeekKLineAndSubChartsInitializedRange(lowestVisibleX, highestVisibleX)
            },
            onHighlightChart = {
                model.onStockWeekKLineAndSubChartsHighlight(it)
            },
            modifier = Modifier
        )
        subCharts.forEachIndexed { index, subChart ->
            KLineSubChartView(
                subChart = subChart,
                uiState = subChartUiStateMap[index],
                onGestureListener = gestureListener,
                onInitializedRange = {
                    model.onStockWeekKLineAndSubChartsSubChartInitializedRange(index)
                },
                onHighlightChart = {
                    model.onStockWeekKLineAndSubChartsHighlight(it)
                },
                modifier = Modifier
            )
        }
    }
    LaunchedEffect(key1 = params) {
        allCharts.forEach { chart ->
            // The chart being touched becomes the source the others sync to
            chart.setOnTouchListener { view, motionEvent ->
                gestureListener.setMainChart(chart)
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // still runs.
                return@setOnTouchListener false
            }
        }
        // This runs after the touch hooks are set and again each time params change.
        model.initStockWeekKLineAndSubCharts(
            commodityId = params.commodityId,
            maPeriods = params.maCountList,
            subChartTypes = params.subChartTypes
        )
    }
}
