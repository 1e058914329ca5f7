/*
 * Builds one K-line chart and one sub-chart per entry in params.subChartTypes, fed by two UI-state
 * flows from the model, and stacks them vertically. A single remembered gesture listener is shared
 * by every chart. It reports the K-line chart's visible X range on scale and translate, and turns
 * drags or long presses into highlights when scrolling is off. It then asks its base class to keep
 * all charts synced. A LaunchedEffect keyed on params hooks touch listeners onto every chart
 * before asking the model to load data.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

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
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex.data.StrategyStyleIndexKLineAndSubChartsParams
import com.privovio.publicfeature.ui.foundation.component.klinechart.KLineChartView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.KLineSubChartView
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.ChartTouchListener

/**
 * StrategyStyleIndex 的 K 线与子图组合组件
 */
@Composable
internal fun StrategyStyleIndexKLineAndSubChartsComponent(
    params: StrategyStyleIndexKLineAndSubChartsParams,
    model: StrategyStyleIndexKLineAndSubChartsModelDelegate,
    modifier: Modifier = Modifier
) {
    // Because this is a delegated State, the gesture callbacks below read the current value each
    // time they run, even though the listener object is remembered only once.
    val uiState by model.strategyStyleIndexKLineAndSubChartsUiState.collectAsStateWithLifecycle()
    val subChartUiStateMap by model.strategyStyleIndexKLineAndSubChartsSubChartUiStateMap.collectAsStateWithLifecycle()

    val context = LocalContext.current

    // 主图表與子圖表使用統一的 remember 創建
    val mainChart = remember {
        CombinedChart(context)
    }
    val subCharts = remember {
        // There is one chart per sub-chart type. The remember has no key, so the number of
        // sub-charts is fixed by the params seen on first composition.
        params.subChartTypes.map { CombinedChart(context) }
    }

    // 如果 subCharts 为空，allCharts 只包含主图表
    val allCharts = remember {
        // The K-line chart sits at index 0 and the sub-charts follow in subChartTypes order. The
        // same index keys subChartUiStateMap and the sub-chart range callback.
        arrayListOf(mainChart).apply { addAll(subCharts) }
    }

    // 同步手势监听器，用于同步所有图表
    val gestureListener = remember {
        object : SyncOnChartsGestureListenerV2(charts = allCharts) {

            override fun onGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                // Dragging is switched back on at the start of every gesture, because onTranslate
                // and onLongPressed may have disabled it on all charts during the previous
                // gesture.
                mainChart.isDragXEnabled = true
                // 如果 subCharts 为空，向量是空的，這段程式就不會執行
                subCharts.forEach { chart ->
                    chart.isDragXEnabled = true
                }
                model.onStrategyStyleIndexKLineAndSubChartsChartGestureStart()
            }

            // 缩放后通知可视范围并同步图表
            override fun onScale(
                me: MotionEvent,
                scaleX: Float,
                scaleY: Float
            ) {
                // The range always comes from the K-line chart, whichever chart received the
                // touch.
                model.onStrategyStyleIndexKLineAndSubChartsChartScale(
                    xAxisMin = mainChart.lowestVisibleX,
                    xAxisMax = mainChart.highestVisibleX
                )
                syncCharts()
            }

            // 可拖动时通知可视范围，否则关闭拖动并高亮当下触点
            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                // When scrolling is off, a drag does not move the view. Instead it scrubs the
                // highlight across entries.
                if (uiState.scrollable) {
                    model.onStrategyStyleIndexKLineAndSubChartsChartTranslate(
                        xAxisMin = mainChart.lowestVisibleX,
                        xAxisMax = mainChart.highestVisibleX
                    )
                } else {
                    mainChart.isDragXEnabled = false
                    subCharts.forEach { chart ->
                        chart.isDragXEnabled = false
                    }
                    // This returns null when no entry lies under the touch, in which case the
                    // highlight is left unchanged.
                    val point = mainChart.getHighlightByTouchPoint(me.x, me.y)
                    point?.let {
                        model.onStrategyStyleIndexKLineAndSubChartsHighlight(it.x)
                    }
                }
                syncCharts()
            }

            // 长按时关闭拖动并高亮当下触点
            override fun onLongPressed(me: MotionEvent) {
                // Long presses are ignored while the model reports an ongoing scroll, so a press
                // during a fling does not lock dragging.
                if (uiState.isScrolling) {
                    return
                }
                mainChart.isDragXEnabled = false
                subCharts.forEach { chart ->
                    chart.isDragXEnabled = false
                }
                val highlight = mainChart.getHighlightByTouchPoint(
                    me.x,
                    me.y
                )
                highlight?.let {
                    model.onStrategyStyleIndexKLineAndSubChartsHighlight(it.x)
                }
                // The model is notified only after any highlight for the pressed point has been
                // sent.
                model.onStrategyStyleIndexKLineAndSubChartsChartLongPressed()
            }
        }.apply {
            // The K-line chart is the listener's reference chart until a touch listener replaces
            // it.
            setMainChart(mainChart)
        }
    }

    // The K-line chart takes all remaining height through weight(1f). The sub-charts keep their
    // own height, and a missing entry in subChartUiStateMap yields a null state for that
    // sub-chart.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // K 线图表
        KLineChartView(
            combinedChart = mainChart,
            uiState = uiState,
            gestureListener = gestureListener,
            onXAxisRangeInitialized = { xAxisMin, xAxisMax ->
                model.onStrategyStyleIndexKLineAndSubChartsInitializedRange(xAxisMin, xAxisMax)
            },
            modifier = Modifier.weight(1f),
            onHighLight = { xValue ->
                model.onStrategyStyleIndexKLineAndSubChartsHighlight(xValue)
            }
        )

        // 子图表列表
        subCharts.forEachIndexed { index, chart ->
            KLineSubChartView(
                combinedChart = chart,
                uiState = subChartUiStateMap[index],
                onStateChanged = { },
                gestureListener = gestureListener,
                onXAxisRangeInitialized = {
                    model.onStrategyStyleIndexKLineAndSubChartsSubChartInitializedRange(index)
                },
                onHighLight = { xValue ->
                    model.onStrategyStyleIndexKLineAndSubChartsHighlight(xValue)
                }
            )
        }
    }

    // 初始化所有图表的监听器和数据
    LaunchedEffect(params) {
        // Each chart makes itself the listener's reference chart on every touch, so syncing starts
        // from whichever chart the finger is on.
        allCharts.forEach { eachChart ->
            eachChart.setOnTouchListener { _, _ ->
                gestureListener.setMainChart(eachChart)
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // and gesture detection still run.
                false
            }
        }

        // This runs again whenever params changes, but the charts themselves are not recreated.
        model.initStrategyStyleIndexKLineAndSubCharts(
            commodityId = params.commodityId,
            maCountList = params.maCountList,
            subChartProductTypeList = params.subChartTypes
        )
    }

}
