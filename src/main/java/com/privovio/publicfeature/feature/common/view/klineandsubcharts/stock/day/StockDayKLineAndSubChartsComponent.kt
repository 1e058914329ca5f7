/*
 * Draws a stock day K-line main chart with one sub-chart below it for each requested sub-chart
 * type. Every chart is an MPAndroidChart CombinedChart, and one shared gesture listener keeps them
 * in step. Chart state comes from the model delegate's flows, and cost lines and the highlight
 * flag are laid over the main chart's state before it is drawn. Gestures on any chart go to the
 * model as range, highlight or long-press calls, and then syncCharts lines up the other charts.
 * Two effects load the main chart and the sub-charts, and each runs again when its keys change.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import android.view.MotionEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.data.StockDayKLineAndSubChartsParams
import com.privovio.publicfeature.ui.foundation.component.klinechart.KLineChartView
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.KLineSubChartView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.copy

/**
 * Fixed colour for the inventory cost line, used in place of the palette colour.
 */
private const val INVENTORY_COST_LINE_COLOR = 0xFFC79200.toInt()

@Composable
fun StockDayKLineAndSubChartsComponent(
    params: StockDayKLineAndSubChartsParams,
    model: StockDayKLineAndSubChartsModelDelegate,
    onClickSubChartSwitch: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
    isHighlightLineVisible: Boolean = true,
    onDragMainChartHeight: ((Float) -> Unit)? = null,
    onSyncListenerReady: (SyncOnChartsGestureListenerV2) -> Unit = {},
) {
    val uiState by model.stockDayKLineAndSubChartsUiState.collectAsStateWithLifecycle()

    val costLineSeries = model.stockDayKLineCostLineSeries.collectAsStateWithLifecycle().value

    val costLineColors = costLineColors()
    // Keyed on the series and the palette, so the ExtraLine list is rebuilt only when one of them
    // changes.
    val extraLines = remember(costLineSeries, costLineColors) {
        // Each series gets a colour from its position, unless its label marks it as the inventory
        // line.
        costLineSeries.mapIndexed { index, series ->
            KLineChartUiState.ExtraLine(
                label = series.label,
                lineColor = costLineColorOf(series.label, index, costLineColors),
                entries = series.entries
            )
        }
    }
    // The model's state does not carry these fields, so they are laid over it on every
    // recomposition.
    val effectiveUiState = uiState.copy(
        extraLines = extraLines,
        isHighlightLineVisible = isHighlightLineVisible
    )

    val subChartUiStateMap =
        model.stockDayKLineAndSubChartsSubChartUiStateMap.collectAsStateWithLifecycle()

    val context = LocalContext.current

    // Created once and kept across recompositions, so every view below always draws into the same
    // chart objects.
    val mainChart = remember { CombinedChart(context) }
    // The list size comes from the sub-chart types at first composition and is not rebuilt after
    // that.
    val subCharts: List<CombinedChart> = remember {
        params.subChartTypes.map { CombinedChart(context) }
    }
    // Main chart first, then the sub-charts in order; the sync listener works over this list.
    val allCharts: List<CombinedChart> = remember {
        mutableListOf(mainChart).apply {
            addAll(subCharts)
        }
    }

    // The listener is remembered once, so it reads the latest model and state through these
    // holders instead of capturing stale values.
    val currentModel by rememberUpdatedState(model)
    val currentUiState by rememberUpdatedState(uiState)

    val syncOnChartsGestureListenerV2 = remember {
        object : SyncOnChartsGestureListenerV2(allCharts) {
            /**
             * Turns X dragging back on, because a long press or a drag on a non-scrollable chart
             * turns it off.
             */
            override fun onGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                mainChart.isDragXEnabled = true
                subCharts.forEach { it.isDragXEnabled = true }
                currentModel.onStockDayKLineAndSubChartsChartGestureStart()
            }

            override fun onLongPressed(me: MotionEvent) {
                // A long press during a scroll is ignored, so the scroll keeps panning.
                if (currentUiState.isScrolling) return

                // Dragging stops so the finger can move the highlight without panning the chart;
                // the touch point is mapped to an x value for the model.
                mainChart.isDragXEnabled = false
                subCharts.forEach { it.isDragXEnabled = false }
                mainChart.getHighlightByTouchPoint(
                    me.x, me.y
                )?.let {
                    currentModel.onStockDayKLineAndSubChartsHighlight(it.x)
                }
                currentModel.onStockDayKLineAndSubChartsChartLongPressed()
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                // If the listener has no current chart, the visible range falls back to the main
                // chart's range.
                currentModel.onStockDayKLineAndSubChartsChartScale(
                    lowerBound = getCurrentChart()?.lowestVisibleX ?: mainChart.lowestVisibleX,
                    upperBound = getCurrentChart()?.highestVisibleX ?: mainChart.highestVisibleX
                )
                syncCharts()
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                // On a scrollable chart a drag reports the new visible range; otherwise the drag
                // moves the highlight instead of panning.
                if (currentUiState.scrollable) {
                    currentModel.onStockDayKLineAndSubChartsChartTranslate(
                        lowerBound = getCurrentChart()?.lowestVisibleX ?: mainChart.lowestVisibleX,
                        upperBound = getCurrentChart()?.highestVisibleX ?: mainChart.highestVisibleX
                    )
                } else {
                    mainChart.isDragXEnabled = false
                    subCharts.forEach { it.isDragXEnabled = false }

                    mainChart.getHighlightByTouchPoint(
                        me.x, me.y
                    )?.let {
                        currentModel.onStockDayKLineAndSubChartsHighlight(it.x)
                    }
                }
                syncCharts()
            }
        }.apply {
            // The main chart leads until some chart is touched.
            this.setMainChart(mainChart)
        }
    }

    // The key is a remembered object, so the listener is handed out once per composition.
    LaunchedEffect(key1 = syncOnChartsGestureListenerV2) {
        onSyncListenerReady(syncOnChartsGestureListenerV2)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        KLineChartView(
            chart = mainChart,
            uiState = effectiveUiState,
            syncOnChartsGestureListener = syncOnChartsGestureListenerV2,
            initializedRangeListener = remember(model) {
                { xMin: Float, xMax: Float ->
                    model.onStockDayKLineAndSubChartsInitializedRange(
                        xMin = xMin,
                        xMax = xMax
                    )
                }
            },
            modifier = Modifier.weight(1f),
            onRetry = onRetry,
            onDragHeight = onDragMainChartHeight,
            highlightListener = remember(model) {
                { value: Float -> model.onStockDayKLineAndSubChartsHighlight(value) }
            },
        )
        // Sub-chart state is looked up by position, so the map keys must match the order of
        // subChartTypes.
        subCharts.forEachIndexed { index, chart ->
            KLineSubChartView(
                chart,
                uiState = subChartUiStateMap.value[index],
                onClickSwitchButton = remember(onClickSubChartSwitch, index) { { onClickSubChartSwitch(index) } },
                syncOnChartsGestureListener = syncOnChartsGestureListenerV2,
                initializedRangeListener = remember(index, model) {
                    {
                        // A sub-chart sends only its index; the model works out the range.
                        model.onStockDayKLineAndSubChartsSubChartInitializedRange(
                            totalRangeInSubChartIndex = index
                        )
                    }
                },
                highlightListener = remember(model) {
                    { value: Float ->
                        model.onStockDayKLineAndSubChartsHighlight(
                            value
                        )
                    }
                },
            )
        }
    }

    // Runs again when the commodity, the MA or EMA periods, or the cost-line types change, and
    // reinstalls the touch listeners each time.
    LaunchedEffect(
        params.commodityId,
        params.maCountList,
        params.emaCountList,
        params.costLineTypes
    ) {
        // The chart being touched becomes the one the others follow.
        allCharts.forEach { chart ->
            chart.setOnTouchListener { v, event ->
                syncOnChartsGestureListenerV2.setMainChart(chart)
                // Returning false leaves the event unconsumed, so the chart still handles the
                // gesture itself.
                false
            }
        }
        model.initStockDayKLineChart(
            commodityId = params.commodityId,
            maCountList = params.maCountList,
            emaCountList = params.emaCountList,
            costLineTypes = params.costLineTypes
        )
    }

    // A separate effect, so changing the sub-chart types does not reload the main chart.
    LaunchedEffect(
        key1 = params.commodityId,
        key2 = params.subChartTypes
    ) {
        model.initStockDayKLineSubCharts(
            commodityId = params.commodityId,
            subChartTypes = params.subChartTypes
        )
    }
}

/**
 * Five theme colours, remembered for each colour scheme.
 */
@Composable
private fun costLineColors(): List<Int> {
    val colors = LocalExtensionColorScheme.current
    return remember(colors) {
        listOf(
            colors.textAndIconRise.toArgb(),
            colors.textAndIconFall.toArgb(),
            colors.textAndIconTheme1.toArgb(),
            colors.textAndIconTheme2.toArgb(),
            colors.textAndIconTheme3.toArgb(),
        )
    }
}

/**
 * Example: the series at index 6 gets palette[6 % 5] = palette[1], the fall colour; an inventory
 * label takes the fixed colour whatever its index, and its palette slot is not given to another
 * series.
 */
private fun costLineColorOf(label: String, index: Int, palette: List<Int>): Int =
    if (label == StockCostLineType.Inventory.displayName) INVENTORY_COST_LINE_COLOR
    else palette[index % palette.size]
