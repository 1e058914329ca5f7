/*
 * Renders a weekly K-line main chart plus one sub-chart per configured type, all fed from the
 * model's state flows and stacked in a Column. Every chart shares one remembered gesture listener.
 * It forwards drags, pinches and long presses to the model as visible ranges or highlight
 * positions, then calls syncCharts so the other charts follow. Cost-line series become extra lines
 * on the main chart, colored from a theme palette. A params-keyed effect registers touch listeners
 * that make the touched chart the listener's main chart, then initializes the model, so new params
 * restart loading.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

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
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week.data.StockWeekKLineAndSubChartsParams
import com.privovio.publicfeature.ui.foundation.component.klinechart.KLineChartView
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.KLineSubChartView
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.ChartTouchListener

/**
 * Fixed ARGB color for the inventory cost line, applied whatever the theme palette is.
 */
private const val INVENTORY_COST_LINE_COLOR = 0xFFC79200.toInt()

/**
 * Stock week K-line and sub-charts component.
 *
 * This component renders the week K-line and its sub-charts, and synchronizes
 * gestures across all charts.
 *
 * @param params Weekly K-line parameters
 * @param model Week K-line delegate to load data and handle chart state
 * @param onClickSubChartSwitch Callback for sub-chart switch click
 * @param modifier Optional modifier for the container
 * @param onRetry Optional retry callback
 */
@Composable
fun StockWeekKLineAndSubChartsComponent(
    params: StockWeekKLineAndSubChartsParams,
    model: StockWeekKLineAndSubChartsModelDelegate,
    onClickSubChartSwitch: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
    isHighlightLineVisible: Boolean = true,
    onDragMainChartHeight: ((Float) -> Unit)? = null,
    onSyncListenerReady: (SyncOnChartsGestureListenerV2) -> Unit = {}
) {
    val state = model.stockWeekKLineAndSubChartsUiState.collectAsStateWithLifecycle()
    val costLineSeries by model.stockWeekKLineCostLineSeries.collectAsStateWithLifecycle()
    val palette = costLineColors()
    // Recomputed only when the series list or palette changes. Colors follow list position: with
    // five palette colors, the sixth non-inventory series (index 5) reuses palette[0].
    val extraLines = remember(costLineSeries, palette) {
        costLineSeries.mapIndexed { index, series ->
            KLineChartUiState.ExtraLine(
                label = series.label,
                color = costLineColorOf(series.label, index, palette),
                entries = series.entries
            )
        }
    }
    val subCharts = model.stockWeekKLineAndSubChartsSubChartUiStateMap.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered without keys, so the views live for the whole composition. The sub-chart count is
    // fixed by params.subChartTypes at first composition, and later params do not add or remove
    // views.
    val chart = remember {
        CombinedChart(context)
    }
    val subChartViews = remember {
        params.subChartTypes.map { CombinedChart(context) }
    }
    // The main chart comes first, then the sub-charts in type order. This is the set the sync
    // listener keeps aligned.
    val chartList = remember {
        mutableListOf<BarLineChartBase<*>>(chart).apply {
            addAll(subChartViews)
        }
    }

    // Use rememberUpdatedState to prevent gesture listener from being recreated
    val modelState = rememberUpdatedState(model)
    // The remembered listener below reads these holders, so it always sees the latest model and UI
    // state without being rebuilt.
    val uiStateState = rememberUpdatedState(state.value)

    // Created once, because its callbacks read the latest values through the state holders above.
    val gestureListener = remember {
        object : SyncOnChartsGestureListenerV2(chartList) {
            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // Long press and non-scrollable translate turn drag off, so each new gesture turns
                // it back on for all charts.
                chart.isDragXEnabled = true
                subChartViews.forEach {
                    it.isDragXEnabled = true
                }
                modelState.value.onStockWeekKLineAndSubChartsChartGestureStart()
            }

            /**
             * Switches the charts from panning to highlighting.
             */
            override fun onLongPressed(me: MotionEvent) {
                // Ignore long press while scrolling
                if (uiStateState.value.isScrolling()) {
                    return
                }
                // Disable drag X to allow highlighting
                chart.isDragXEnabled = false
                subChartViews.forEach {
                    it.isDragXEnabled = false
                }
                // If no data point lies under the finger, drag stays disabled but the model is not
                // told about a highlight or a long press.
                val highlight = chart.getHighlightByTouchPoint(me.x, me.y) ?: return

                // Update highlight and cross line position
                modelState.value.onStockWeekKLineAndSubChartsHighlight(highlight.x)
                // Notify that long press is triggered
                modelState.value.onStockWeekKLineAndSubChartsChartLongPressed()
            }

            override fun onScale(
                me: MotionEvent,
                scaleX: Float,
                scaleY: Float
            ) {
                // Reports the visible x range of the chart being touched, falling back to the main
                // chart when none is set.
                modelState.value.onStockWeekKLineAndSubChartsChartScale(
                    getCurrentChart()?.lowestVisibleX ?: chart.lowestVisibleX,
                    getCurrentChart()?.highestVisibleX ?: chart.highestVisibleX,
                )
                syncCharts()
            }

            override fun onTranslate(
                me: MotionEvent,
                dX: Float,
                dY: Float
            ) {
                // When the data cannot scroll, a horizontal drag moves the highlight under the
                // finger instead of panning.
                if (uiStateState.value.scrollable) {
                    modelState.value.onStockWeekKLineAndSubChartsChartTranslate(
                        getCurrentChart()?.lowestVisibleX ?: chart.lowestVisibleX,
                        getCurrentChart()?.highestVisibleX ?: chart.highestVisibleX,
                    )
                } else {
                    chart.isDragXEnabled = false
                    subChartViews.forEach {
                        it.isDragXEnabled = false
                    }
                    val highlight = chart.getHighlightByTouchPoint(me.x, me.y)
                    if (highlight != null) {
                        modelState.value.onStockWeekKLineAndSubChartsHighlight(highlight.x)
                    }
                }
                // Runs in both branches so the other charts match the chart being touched.
                syncCharts()
            }
        }.apply {
            setMainChart(chart)
        }
    }

    // The listener is stable, so the caller receives it once per composition.
    LaunchedEffect(gestureListener) {
        onSyncListenerReady(gestureListener)
    }

    Column(modifier = modifier) {
        // The main chart gets the model state with the current extra lines and highlight
        // visibility added, without changing the model's copy.
        KLineChartView(
            modifier = Modifier.weight(1f),
            combineChart = chart,
            uiState = state.value.copy(
                extraLines = extraLines,
                isHighlightLineVisible = isHighlightLineVisible
            ),
            chartGestureListener = gestureListener,
            onInitializedRange = model::onStockWeekKLineAndSubChartsInitializedRange,
            onHighlightChange = model::onStockWeekKLineAndSubChartsHighlight,
            onRetry = onRetry,
            onDragMainChartHeight = onDragMainChartHeight
        )
        // Each sub-chart view receives its own index, so switch clicks and range-initialization
        // callbacks reach the model for that slot.
        subChartViews.forEachIndexed { index, subChart ->
            KLineSubChartView(
                combineChart = subChart,
                chartGestureListener = gestureListener,
                uiState = subCharts.value[index],
                onClickSubChartType = {
                    onClickSubChartSwitch(index)
                },
                onInitializedRange = {
                    model.onStockWeekKLineAndSubChartsSubChartInitializedRange(index)
                },
                onHighlightChange = model::onStockWeekKLineAndSubChartsHighlight
            )
        }
    }
    // Restarts when params change. Returning false leaves the event to the chart's own touch
    // handling; the listener only records which chart was touched.
    LaunchedEffect(params) {
        chartList.forEach {
            it.setOnTouchListener { _, _ ->
                gestureListener.setMainChart(it)
                false
            }
        }
        model.initStockWeekKLineAndSubCharts(
            commodityId = params.commodityId,
            maDaysCountList = params.maCountList,
            emaDaysCountList = params.emaCountList,
            costLineTypes = params.costLineTypes,
            subChartTypes = params.subChartTypes
        )
    }

}

/**
 * Five colors, rebuilt only when the extension color scheme changes.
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
            colors.textAndIconTheme3.toArgb()
        )
    }
}

/**
 * The inventory line is matched by its display label. Any other series takes a palette color by
 * its position in the whole list, inventory included, wrapping with modulo: index 7 over five
 * colors gives palette[2].
 */
private fun costLineColorOf(label: String, index: Int, palette: List<Int>): Int {
    return if (label == StockCostLineType.Inventory.displayName) {
        INVENTORY_COST_LINE_COLOR
    } else {
        palette[index % palette.size]
    }
}
