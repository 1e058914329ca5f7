/*
 * Draws a monthly stock K-line chart with one sub-chart per requested sub-chart type stacked below
 * it, and keeps gestures in sync across all of them. The main chart's state and each sub-chart's
 * state are collected from the model's flows. Gestures caught by the shared sync listener go back
 * to the model as highlight, scale, translate and long-press events. The charts and the listener
 * are rebuilt whenever params change. A launched effect keyed on params then attaches touch
 * listeners and asks the model to initialize for the commodity, MA counts and sub-chart types.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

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
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.KLineSubChartView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.ChartTouchListener

@Composable
fun StockMonthKLineAndSubChartsView(
    params: StockKLineAndSubChartsParams,
    model: StockMonthKLineAndSubChartsModelDelegate,
    modifier: Modifier = Modifier,
) {
    val uiState by model.stockMonthKLineAndSubChartsUiState.collectAsStateWithLifecycle()
    val subChartUiStateMap by model.stockMonthKLineAndSubChartsSubChartUiStateMap.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // A new params value gives fresh CombinedChart views, so anything held in the old views is
    // dropped.
    val chart = remember(params) { CombinedChart(context) }
    // Sub-chart i matches key i in subChartUiStateMap and index i passed to the sub-chart
    // initialized-range callback.
    val subCharts = remember(params) { params.subChartTypes.map { CombinedChart(context) } }
    // Holds the main chart first, then the sub-charts in order; this is the set the sync listener
    // keeps aligned.
    val allCharts = remember(params) { arrayListOf(chart).apply { addAll(subCharts) } }
    val syncListener = remember(params) {
        object : SyncOnChartsGestureListenerV2(allCharts) {
            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture,
            ) {
                // Every new gesture turns drag back on, undoing any disabling left by a long press
                // or a non-scrollable translate.
                chart.isDragXEnabled = true
                subCharts.forEach { subChart -> subChart.isDragXEnabled = true }
                model.onStockMonthKLineAndSubChartsChartGestureStart()
            }

            override fun onLongPressed(me: MotionEvent) {
                // uiState is read through its state delegate at callback time, so this checks the
                // latest collected value; a long press during scrolling is ignored.
                if (uiState.isScrolling) {
                    return
                }
                // Stops panning on all charts while the long press highlights the touched entry.
                chart.isDragXEnabled = false
                subCharts.forEach { subChart -> subChart.isDragXEnabled = false }
                // The highlight is taken from the main chart's touch point; if no entry is found,
                // nothing is highlighted but the long press is still reported.
                chart.getHighlightByTouchPoint(me.x, me.y)?.let { highlight ->
                    model.onStockMonthKLineAndSubChartsHighlight(highlight.x)
                }
                model.onStockMonthKLineAndSubChartsChartLongPressed()
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                // Reports the main chart's visible x range after the pinch, for example 10 to 40,
                // before the other charts are aligned to it.
                model.onStockMonthKLineAndSubChartsChartScale(
                    lowestVisibleX = chart.lowestVisibleX,
                    highestVisibleX = chart.highestVisibleX
                )
                syncCharts()
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                // When the chart cannot scroll, a drag acts as scrubbing instead: panning is
                // disabled and the highlight follows the finger.
                if (uiState.scrollable) {
                    model.onStockMonthKLineAndSubChartsChartTranslate(
                        lowestVisibleX = chart.lowestVisibleX,
                        highestVisibleX = chart.highestVisibleX
                    )
                } else {
                    chart.isDragXEnabled = false
                    subCharts.forEach { subChart -> subChart.isDragXEnabled = false }
                    chart.getHighlightByTouchPoint(me.x, me.y)?.let { highlight ->
                        model.onStockMonthKLineAndSubChartsHighlight(highlight.x)
                    }
                }
                // Runs in both branches, so the sub-charts follow the main chart whether it panned
                // or only highlighted.
                syncCharts()
            }
        }.apply { setMainChart(chart) }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        KLineChartView(
            combinedChart = chart,
            uiState = uiState,
            syncCombinedChartGestureHelper = syncListener,
            onInitializedRange = model::onStockMonthKLineAndSubChartsInitializedRange,
            onHighlight = model::onStockMonthKLineAndSubChartsHighlight,
            modifier = Modifier,
        )
        // The sub-chart's uiState is null when the map has no entry for that index yet.
        subCharts.forEachIndexed { index, subChart ->
            KLineSubChartView(
                lineChart = subChart,
                uiState = subChartUiStateMap[index],
                syncCombinedChartGestureHelper = syncListener,
                onInitializedRange = { model.onStockMonthKLineAndSubChartsSubChartInitializedRange(index) },
                onHighlight = model::onStockMonthKLineAndSubChartsHighlight,
                modifier = Modifier,
            )
        }
    }
    // Keyed on params, so the touch listeners are reattached to the newly created charts and the
    // model is initialized again.
    LaunchedEffect(key1 = params) {
        // The chart being touched becomes the main chart that the others follow
        allCharts.forEach { combinedChart ->
            combinedChart.setOnTouchListener { view, event ->
                syncListener.setMainChart(combinedChart)
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // still runs.
                false
            }
        }
        model.initStockMonthKLineAndSubCharts(
            commodityId = params.commodityId,
            maCountList = params.maCountList,
            types = params.subChartTypes,
        )
    }
}
