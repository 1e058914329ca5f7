/*
 * Shows a daily K-line main chart with one sub-chart below it for each requested sub-chart type,
 * all driven by a model delegate. It collects the main UI state and a per-index sub-chart state
 * map. It builds the chart instances once per params value and shares one gesture listener among
 * them, so scaling and dragging stay in step. Gestures report either the visible X range or a
 * highlighted X value back to the model. A launched effect hooks up touch routing and then asks
 * the model to load data for the commodity, MA counts and sub-chart types.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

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

/**
 *日線圖表
 * 可以選MA線及副圖展示種類
 * 會自動fetch歷史資料
 */
@Composable
internal fun StockDayKLineAndSubChartsView(
    params: StockKLineAndSubChartsParams,
    model: StockDayKLineAndSubChartsModelDelegate,
    modifier: Modifier = Modifier
) {

    // Read through the delegate, so the gesture callbacks below see the latest value at gesture
    // time, not the value from when the listener was remembered.
    val stockDayKLineAndSubChartsUiState by model.stockDayKLineAndSubChartsUiState.collectAsStateWithLifecycle()
    val stockDayKLineAndSubChartsSubChartUiStateMap by model.stockDayKLineAndSubChartsSubChartUiStateMap.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on params, so a new params value replaces every chart, the list and the listener
    // together.
    val chart = remember(params) {
        CombinedChart(context)
    }
    //副圖
    val subCharts = remember(params) {
        // One chart per sub-chart type; its list index is the key later used to look up its UI
        // state in the sub-chart map.
        params.subChartTypes.map { CombinedChart(context) }
    }
    // The main chart is first, followed by the sub-charts in type order; this list is what the
    // sync listener keeps aligned.
    val allCharts = remember(params) {
        ArrayList<CombinedChart>().apply {
            add(chart)
            addAll(subCharts)
        }
    }
    val syncOnChartsGestureListener = remember(params) {
        object : SyncOnChartsGestureListenerV2(allCharts) {

            /**
             * Reports the main chart's visible X range after the scale so the model can track the
             * zoom window.
             */
            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                model.onStockDayKLineAndSubChartsChartScale(
                    chart.lowestVisibleX,
                    chart.highestVisibleX
                )
                syncCharts()
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                // When scrolling is not allowed, a drag turns into highlight scrubbing instead of
                // panning.
                if (stockDayKLineAndSubChartsUiState.scrollable) {
                    model.onStockDayKLineAndSubChartsChartTranslate(
                        chart.lowestVisibleX,
                        chart.highestVisibleX
                    )
                } else {
                    // Drag stays off only until the next gesture start re-enables it.
                    chart.setDragXEnabled(false)
                    subCharts.forEach {
                        it.setDragXEnabled(false)
                    }
                    // Maps the touch point to the nearest entry; nothing is reported when no
                    // highlight is found there.
                    chart.getHighlightByTouchPoint(me.x, me.y)?.let { highlight ->
                        model.onStockDayKLineAndSubChartsHighlight(highlight.x)
                    }
                }

                syncCharts()
            }

            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // Restores panning on every chart that a previous scrub or long press turned off.
                chart.setDragXEnabled(true)
                subCharts.forEach {
                    it.setDragXEnabled(true)
                }
                model.onStockDayKLineAndSubChartsChartGestureStart()
            }

            override fun onLongPressed(me: MotionEvent) {
                // A long press during an ongoing scroll is ignored, so it cannot start a highlight
                // mid-fling.
                if (stockDayKLineAndSubChartsUiState.isScrolling.not()) {
                    chart.setDragXEnabled(false)
                    subCharts.forEach {
                        it.setDragXEnabled(false)
                    }
                    chart.getHighlightByTouchPoint(me.x, me.y)?.let { highlight ->
                        model.onStockDayKLineAndSubChartsHighlight(highlight.x)
                    }
                    model.onStockDayKLineAndSubChartsChartLongPressed()
                }
            }
        }.apply {
            // The listener starts out syncing from the main chart until a touch reassigns it.
            mainChart = chart
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //主圖
        KLineChartView(
            chart = chart,
            uiState = stockDayKLineAndSubChartsUiState,
            syncOnChartsGestureListener = syncOnChartsGestureListener,
            onInitializedRange = { minX, maxX ->
                model.onStockDayKLineAndSubChartsInitializedRange(
                    minX,
                    maxX
                )
            },
            onHighlight = { model.onStockDayKLineAndSubChartsHighlight(it) },
            modifier = Modifier
        )

        //副圖
        subCharts.forEachIndexed { subChartIndex, chart ->
            KLineSubChartView(
                chart = chart,
                uiState = stockDayKLineAndSubChartsSubChartUiStateMap[subChartIndex],
                syncOnChartsGestureListener = syncOnChartsGestureListener,
                onInitializedRange = { model.onStockDayKLineAndSubChartsSubChartInitializedRange(subChartIndex) },
                onHighlight = { model.onStockDayKLineAndSubChartsHighlight(it) },
                modifier = Modifier
            )
        }
    }

    // Runs again whenever params changes, so the new chart instances get listeners and the model
    // is re-initialised.
    LaunchedEffect(params) {
        allCharts.forEach { chart ->
            // the touched chart becomes the main chart for gesture syncing
            chart.setOnTouchListener { _, _ ->
                syncOnChartsGestureListener.mainChart = chart
                // Returning false leaves the event unconsumed, so the chart's own gesture handling
                // still runs after the main chart is switched.
                false
            }
        }

        // Called after the touch listeners are set, passing the sub-chart types in the same order
        // as the sub-chart list.
        model.initStockDayKLineAndSubCharts(
            commodityId = params.commodityId,
            maCountList = params.maCountList,
            subChartType = params.subChartTypes
        )
    }
}
