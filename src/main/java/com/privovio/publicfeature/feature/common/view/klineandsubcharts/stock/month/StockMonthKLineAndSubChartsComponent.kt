/*
 * Draws a monthly stock K-line chart with a stack of sub charts, each backed by its own
 * CombinedChart view that is created once and kept across recompositions. The model delegate
 * supplies UI state, cost line series and per-index sub chart states as lifecycle-aware flows; the
 * cost lines are coloured and overlaid on the main chart as extra lines. One gesture listener is
 * shared by every chart: it keeps them in sync, reports scale, translate, long press and highlight
 * events to the model, and switches horizontal dragging on or off. The listener's main chart
 * follows whichever chart was touched last. Whenever params change, the touch hooks are set up
 * again and the model is initialised from the params.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import android.view.MotionEvent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month.data.StockMonthKLineAndSubChartsParams
import com.privovio.publicfeature.ui.foundation.component.klinechart.KLineChartView
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.KLineSubChartView
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.ChartTouchListener

/**
 * 個股月 K 線和子圖表共用組件
 *
 * @param params 個股月 K 線和子圖表參數
 * @param model 個股月 K 線和子圖表 ViewModel 委託
 * @param onClickSubChartSwitch 子圖表選項點擊事件
 * @param modifier 個股月 K 線和子圖表修飾器
 */
@Composable
fun StockMonthKLineAndSubChartsComponent(
    params: StockMonthKLineAndSubChartsParams,
    model: StockMonthKLineAndSubChartsModelDelegate,
    onClickSubChartSwitch: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
    isHighlightLineVisible: Boolean = true,
    onDragMainChartHeight: ((Float) -> Unit)? = null,
    onSyncListenerReady: (SyncOnChartsGestureListenerV2) -> Unit = {},
) {
    val stockMonthKLineAndSubChartsUiState by model.stockMonthKLineAndSubChartsUiState.collectAsStateWithLifecycle()
    val stockMonthKLineCostLineSeries by model.stockMonthKLineCostLineSeries.collectAsStateWithLifecycle()
    // The palette list is remembered per colour scheme, so it keeps the same identity between
    // recompositions and does not force the remember below to rebuild.
    val costLineColorList = costLineColors()
    // Rebuilt only when the series or the palette changes. The series index picks the palette
    // slot, so the order of series decides which colour each line gets.
    val costLineExtraList = remember(stockMonthKLineCostLineSeries, costLineColorList) {
        stockMonthKLineCostLineSeries.mapIndexed { index, series ->
            KLineChartUiState.ExtraLine(
                name = series.label,
                color = costLineColorOf(series.label, index, costLineColorList),
                entries = series.entries,
            )
        }
    }
    val stockMonthKLineAndSubChartsSubChartUiStateMap by model.stockMonthKLineAndSubChartsSubChartUiStateMap.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Created without keys, so the main chart view lives as long as this composition, and the
    // listener and effects can hold a direct reference to it.
    val kLineChart = remember { CombinedChart(context) }
    // One chart view per sub-chart type, built only at first composition. Its position in this
    // list is the index used for the state map, the switch callback and the model calls.
    val subCharts = remember {
        params.subChartTypes.map {
            CombinedChart(context)
        }
    }
    // The main chart comes first, followed by the sub charts. This is the set of charts the
    // listener keeps in sync and the set that gets touch hooks.
    val charts = remember {
        mutableListOf(
            kLineChart,
        ).apply {
            addAll(subCharts)
        }
    }
    // The listener below is remembered once, so it reads the model and UI state through these
    // holders to see current values, not the ones captured at first composition.
    val delegateState = rememberUpdatedState(newValue = model)
    val stockMonthKLineAndSubChartsUiStateState =
        rememberUpdatedState(newValue = stockMonthKLineAndSubChartsUiState)
    val syncOnChartsGestureListener = remember {
        object : SyncOnChartsGestureListenerV2(
            allCharts = charts
        ) {
            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // Turns horizontal dragging back on for every chart, because a long press or a
                // translate on a non-scrollable chart turns it off.
                kLineChart.isDragXEnabled = true
                subCharts.forEach {
                    it.isDragXEnabled = true
                }
                delegateState.value.onStockMonthKLineAndSubChartsChartGestureStart()
            }

            override fun onLongPressed(me: MotionEvent) {
                if (stockMonthKLineAndSubChartsUiStateState.value.isScrolling) return // 捲動中不觸發長按高亮
                kLineChart.isDragXEnabled = false
                subCharts.forEach {
                    it.isDragXEnabled = false
                }
                // Maps the touch point to an entry. Its x value is passed on as the candle index.
                val highlight = kLineChart.getHighlightByTouchPoint(me.x, me.y)
                if (highlight != null) {
                    delegateState.value.onStockMonthKLineAndSubChartsHighlight(index = highlight.x)
                }
                delegateState.value.onStockMonthKLineAndSubChartsChartLongPressed()
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                // Reads the visible range from the chart driving the gesture, or from the main
                // chart if none is set, before syncCharts copies the viewport to the others.
                delegateState.value.onStockMonthKLineAndSubChartsChartScale(
                    leftIndex = (getCurrentChart() ?: kLineChart).lowestVisibleX,
                    rightIndex = (getCurrentChart() ?: kLineChart).highestVisibleX,
                )
                syncCharts()
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                // Which branch runs depends on the latest UI state. When the chart is not
                // scrollable, a horizontal drag moves the highlight instead of panning.
                if (stockMonthKLineAndSubChartsUiStateState.value.scrollable) {
                    // 可捲動：回報目前可見範圍
                    delegateState.value.onStockMonthKLineAndSubChartsChartTranslate(
                        leftIndex = (getCurrentChart() ?: kLineChart).lowestVisibleX,
                        rightIndex = (getCurrentChart() ?: kLineChart).highestVisibleX,
                    )
                } else {
                    // 不可捲動：停用橫向拖曳，改為移動高亮
                    kLineChart.isDragXEnabled = false
                    subCharts.forEach { it.isDragXEnabled = false }
                    val highlight =
                        kLineChart.getHighlightByTouchPoint(me.x, me.y)
                    if (highlight != null) {
                        delegateState.value.onStockMonthKLineAndSubChartsHighlight(index = highlight.x)
                    }
                }
                // Runs in both branches, so every chart ends up matching the viewport of the
                // current chart.
                syncCharts()
            }
        }.apply {
            // The main chart is the sync source until a touch hook below replaces it.
            setMainChart(mainChart = kLineChart)
        }
    }

    // The key is the remembered listener, which never changes, so the caller gets it once per
    // composition.
    LaunchedEffect(syncOnChartsGestureListener) {
        onSyncListenerReady(syncOnChartsGestureListener)
    }

    Column(modifier = modifier) {
        // Passes a copy of the model state with the cost lines and the highlight-line flag added.
        // The model's own state is not changed.
        KLineChartView(
            kLineChart,
            stockMonthKLineAndSubChartsUiState.copy(
                extraLines = costLineExtraList,
                isHighlightLineVisible = isHighlightLineVisible,
            ),
            syncOnChartsGestureListener,
            model::onStockMonthKLineAndSubChartsInitializedRange,
            modifier = Modifier.weight(1f),
            onSelectK = { model.onStockMonthKLineAndSubChartsHighlight(index = it) },
            onRetry = onRetry,
            onDragMainChartHeight = onDragMainChartHeight,
        )
        // Each sub chart reads its state from the map entry at its own list index.
        subCharts.forEachIndexed { index, combinedChart ->
            KLineSubChartView(
                combinedChart,
                stockMonthKLineAndSubChartsSubChartUiStateMap[index]!!,
                onClickSwitch = {
                    onClickSubChartSwitch(index)
                },
                syncOnChartsGestureListener,
                onInitializedRange = {
                    model.onStockMonthKLineAndSubChartsSubChartInitializedRange(index = index)
                },
                onSelectK = {
                    model.onStockMonthKLineAndSubChartsHighlight(index = it)
                },
            )
        }
    }
    // Runs after the first composition and again whenever params change. It installs the hooks on
    // every chart again and restarts the model with the new commodity and indicator settings.
    LaunchedEffect(key1 = params) {
        charts.forEach { combinedChart ->
            combinedChart.setOnTouchListener { _, _ ->
                syncOnChartsGestureListener.setMainChart(mainChart = combinedChart)
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // still runs after it becomes the main chart.
                false
            }
        }
        model.initStockMonthKLineAndSubCharts(
            commodityId = params.commodityId,
            maCountList = params.maCountList,
            emaCountList = params.emaCountList,
            costLineTypeList = params.costLineTypes,
            subChartTypeList = params.subChartTypes
        )
    }
}

/** 庫存成本線固定色；其餘成本線依序取用調色盤 */
private const val INVENTORY_COST_LINE_COLOR = 0xFFC79200.toInt()

/**
 * The inventory line always gets its fixed colour. Any other line takes a palette colour by its
 * series index.
 */
private fun costLineColorOf(
    label: String,
    index: Int,
    palette: List<Int>,
): Int = if (label == StockCostLineType.Inventory.displayName) {
    INVENTORY_COST_LINE_COLOR
} else {
    // The index counts every series, including the inventory one. With five colours, index 6 wraps
    // to palette[1].
    palette[index % palette.size]
}

/**
 * 成本線調色盤：漲、跌、主題色 1、主題色 2、主題色 3。
 */
@Composable
private fun costLineColors(): List<Int> {
    val c: ExtensionColorScheme = LocalExtensionColorScheme.current
    // Converted to ARGB ints once per scheme instead of on every recomposition.
    return remember(c) {
        listOf(
            c.textAndIconRise.toArgb(),
            c.textAndIconFall.toArgb(),
            c.textAndIconTheme1.toArgb(),
            c.textAndIconTheme2.toArgb(),
            c.textAndIconTheme3.toArgb(),
        )
    }
}
