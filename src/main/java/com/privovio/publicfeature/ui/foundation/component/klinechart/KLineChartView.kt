/*
 * Shows a candlestick chart with moving-average lines, a price highlight board and price-monitor
 * lines by wrapping a caller-owned MPAndroidChart CombinedChart in Compose. KLineChartView
 * switches on the ui state's working state, and only the loaded state reaches KLineChartColumn.
 * KLineChartColumn draws the board above the chart, configures the chart once in the AndroidView
 * factory, then rebuilds data, x-axis separator lines, highlight and monitor lines from the ui
 * state in each update pass. Results flow back out through callbacks: tap, long-press and start-up
 * highlight x values, the initial visible range, and clickable monitor-label areas keyed by price.
 * The visible range is set once through a posted, retried initializer, and later data replacements
 * keep the view at the newest bar when the user was already there.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.UnfoldMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartXLabel
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor.PriceMonitorCondition
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor.PriceMonitorEditMode
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.LimitLineV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.MonitorPriceLimitLine
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.CandleDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.madeduction.MADeduction
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension.isLaidOutForViewPort
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension.moveViewToXImmediately
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension.moveViewToXWhenLaidOut
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.CustomValueFormatter
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.CombineChartRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.XAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.YAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.monitorprice.MonitorPriceRenderer
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF0B51C
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.floor

/**
 * Decimal count for MA values on the board and for the percentage change, and the placeholder
 * count in the right-axis tick formatter.
 */
private const val K_CHART_MA_DECIMAL_COUNT = 2
/**
 * Decimal count for the absolute price change on the highlight board.
 */
private const val PRICE_DECIMAL_PLACEHOLDER_COUNT = 2
private const val HIGHLIGHT_LINE_WIDTH = 1F
private const val FOCUS_PRICE_TEXT_SIZE = 11F
/**
 * Bars shown when the range is first initialized and the caller passes no defaultVisibleCount.
 */
private const val DEFAULT_VISIBLE_COUNT = 60F
/**
 * How many bars the right visible edge may sit left of the previous axis maximum and still count
 * as following the latest bar; see isFollowingLatest.
 */
private const val FOLLOW_LATEST_TOLERANCE_BAR_COUNT = 1.0F
/**
 * Right price-axis width for the split style, set as both minimum and maximum so the axis keeps
 * one width; the other style uses MAIN_CHART_Y_AXIS_WIDTH the same way.
 */
private const val SPLIT_PRICE_VOLUME_Y_AXIS_WIDTH = 30F
private const val SPLIT_PRICE_VOLUME_LABEL_X_OFFSET = -32F
/**
 * setLimitLines divides the visible bar count by this to get the minimum bar gap between month
 * separators, so about this many month labels fit across the view.
 */
private const val MAX_VISIBLE_X_LABEL_COUNT = 9
private val DRAG_HINT_ICON_SIZE = 20.dp
private val DRAG_HINT_START_PADDING = 10.dp
private val DRAG_HINT_BOTTOM_PADDING = 18.dp
private const val MAIN_CHART_Y_AXIS_WIDTH = 44F
private const val MAIN_CHART_Y_AXIS_LABEL_COUNT = 6
private const val MAIN_CHART_Y_AXIS_SPACE_BOTTOM = 15F
/**
 * Extra posted attempts initializeVisibleRange makes while the chart's viewport is not laid out;
 * the first try plus 10 retries gives 11 attempts, after which the range is not set.
 */
private const val INITIALIZE_RANGE_MAX_RETRY_COUNT = 10
/**
 * Month number whose separator becomes a year line, labeled with the year and never skipped for
 * crowding.
 */
private const val FIRST_MONTH = 1
/**
 * Count of leading characters of a label date taken as the year text on a year separator.
 */
private const val YEAR_LENGTH = 4
/**
 * ARGB color int for year separator labels; month labels use the theme's secondary text color.
 */
private const val YEAR_LABEL_COLOR = -13528833
/**
 * Appended to each MA count to build default labels and color keys, so a count of 5 gives "5MA".
 */
private const val MA_LABEL_SUFFIX = "MA"
private const val MA_RISE_ARROW = "\u2191"
private const val MA_FALL_ARROW = "\u2193"

/**
 * K 線圖 view
 *
 * @param mainChart 主圖
 * @param uiState K 線圖 ui state
 * @param syncOnChartsGestureListenerV2 圖表手勢監聽
 * @param onHighlight 高亮 x 軸座標回調
 * @param onUpdatePriceMonitorClickableArea 更新監控價格可點擊範圍
 * @param onInitializedRange 初始化可視範圍回調
 * @param onRetry 重試回調
 * @param onDragMainChartHeight 拖曳主圖高度回調
 * @param isDragHintVisible 是否顯示左下角拖曳提示
 * @param defaultVisibleCount 初始可視 K 線根數
 * @param isHighlightIndicatorVisible 是否顯示交叉標線
 * @param isMaDeductionVisible 是否顯示 MA 扣抵
 * @param isMaBoardAlwaysVisible 是否固定顯示 Highlight Board 的 MA 內容；false 時依高亮標線是否顯示與是否可捲動決定
 * @param chartOverlay 圖表上方的 overlay UI
 * @param isSplitPriceVolumeStyle 是否使用獨立「價格」分離式量價圖樣式
 */
@Composable
fun KLineChartView(
    mainChart: CombinedChart,
    uiState: KLineChartUiState,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onInitializedRange: (startLocationMinX: Float, endLocationMaxX: Float) -> Unit,
    modifier: Modifier = Modifier,
    onHighlight: (xIndex: Float?) -> Unit = {},
    onUpdatePriceMonitorClickableArea: (Map<Double, List<RectF>>) -> Unit = {},
    onRetry: (() -> Unit)? = null,
    onDragMainChartHeight: ((Float) -> Unit)? = null,
    isDragHintVisible: Boolean = true,
    defaultVisibleCount: Float? = null,
    isHighlightIndicatorVisible: Boolean = true,
    isMaDeductionVisible: Boolean = true,
    isMaBoardAlwaysVisible: Boolean = false,
    chartOverlay: (@Composable BoxScope.() -> Unit)? = null,
    isSplitPriceVolumeStyle: Boolean = false
) {
    // Keyed on the chart and the gesture listener, so the long-press hook is installed once per
    // pair and replaced only when either changes. A long press maps the touch point to the nearest
    // chart entry and reports its x; a press that resolves to no entry calls nothing, so the
    // caller's current highlight is left as it is.
    LaunchedEffect(
        mainChart,
        syncOnChartsGestureListenerV2
    ) {
        syncOnChartsGestureListenerV2.setOnLongPressListener { motionEvent ->
            val highlight = mainChart.getHighlightByTouchPoint(motionEvent.x, motionEvent.y)
            if (highlight != null) {
                onHighlight(highlight.x)
            }
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only Loaded builds the chart; Idle draws nothing and Loading shows LoadingView filling
        // the box, so the chart view is not part of the composition in those states.
        when (uiState.workingState) {
            WorkingState.Idle -> Unit

            WorkingState.Loading -> LoadingView(modifier = Modifier.fillMaxSize())

            is WorkingState.Error -> {
                // Without a retry callback the error is only a short toast and the box stays
                // empty. The effect is keyed on the error value, so the toast shows once per new
                // error state rather than on every recomposition.
                if (onRetry == null) {
                    val message = stringResource(R.string.public_feature_ui_intent_error_toast)
                    val context = LocalContext.current
                    LaunchedEffect(uiState.workingState) {
                        Toast.makeText(
                            context,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    KLineChartErrorView(
                        onRetry = onRetry,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

            // Every flag is passed through unchanged; the caller's modifier stays on the outer box
            // and the column uses its default.
            WorkingState.Loaded -> {
                KLineChartColumn(
                    mainChart = mainChart,
                    uiState = uiState,
                    syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
                    onInitializedRange = onInitializedRange,
                    onHighlight = onHighlight,
                    onUpdatePriceMonitorClickableArea = onUpdatePriceMonitorClickableArea,
                    onDragMainChartHeight = onDragMainChartHeight,
                    isDragHintVisible = isDragHintVisible,
                    defaultVisibleCount = defaultVisibleCount,
                    isHighlightIndicatorVisible = isHighlightIndicatorVisible,
                    isMaDeductionVisible = isMaDeductionVisible,
                    isMaBoardAlwaysVisible = isMaBoardAlwaysVisible,
                    chartOverlay = chartOverlay,
                    isSplitPriceVolumeStyle = isSplitPriceVolumeStyle,
                )
            }
        }
    }
}

/**
 * Loaded-state layout: highlight board on top, then a box stacking the optional overlay, the chart
 * and the drag hint. A trailing effect reports the starting highlight once the range is
 * initialized or the MA count changes.
 */
@Composable
private fun KLineChartColumn(
    mainChart: CombinedChart,
    uiState: KLineChartUiState,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onInitializedRange: (startLocationMinX: Float, endLocationMaxX: Float) -> Unit,
    onHighlight: (xIndex: Float?) -> Unit,
    onUpdatePriceMonitorClickableArea: (Map<Double, List<RectF>>) -> Unit,
    modifier: Modifier = Modifier,
    onDragMainChartHeight: ((Float) -> Unit)? = null,
    isDragHintVisible: Boolean = true,
    defaultVisibleCount: Float? = null,
    isHighlightIndicatorVisible: Boolean = true,
    isMaDeductionVisible: Boolean = true,
    isMaBoardAlwaysVisible: Boolean = false,
    chartOverlay: (@Composable BoxScope.() -> Unit)? = null,
    isSplitPriceVolumeStyle: Boolean = false
) {
    val context = LocalContext.current
    // One flag drives the MA part of the board, the candle highlight color and the highlight
    // labels on both axes. Example: a scrollable chart with the highlight line hidden and
    // isMaBoardAlwaysVisible false gives false, so the highlight draws transparent and the board
    // shows prices only; a chart that cannot scroll always gives true.
    val isMaVisible = isMaBoardAlwaysVisible || uiState.isHighlightLineVisible || !uiState.scrollable
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no highlighted index the board is replaced by two empty text lines, which still
        // take vertical space above the chart.
        if (uiState.highlightXIndex == null) {
            EmptyKLineHighlightBroad()
        } else {
            KLineHighlightBroad(
                openingPrice = uiState.highlightBoardOpeningPrice,
                highestPrice = uiState.highlightBoardHighestPrice,
                lowestPrice = uiState.highlightBoardLowestPrice,
                closePrice = uiState.highlightBoardClosePrice,
                priceChanged = uiState.highlightBoardPriceChanged,
                priceQuoteChanged = uiState.highlightBoardPriceQuoteChanged,
                maList = uiState.highlightBoardMAs,
                maLabels = uiState.maLabelsOrDefault(),
                isMaVisible = isMaVisible,
                isSplitPriceVolumeStyle = isSplitPriceVolumeStyle,
            )
        }

        val klineColors = LocalExtensionColorScheme.current
        val maLabels = uiState.maLabelsOrDefault()
        // Colors for the MA lines and the board's MA entries, derived from the labels actually in
        // use, so chart and board agree entry by entry.
        val maColors = KLineMaColors.of(maLabels)
        // A separate color list keyed by count-based labels, used only for the MA deduction
        // markers; it can differ from maColors when custom labels are supplied.
        val maCountColors = KLineMaColors.of(uiState.maCountList.map { "$it$MA_LABEL_SUFFIX" })
        val limitLineColor = klineColors.borderPrimary.toArgb()
        val highlightColor = klineColors.textAndIconPrimary.toArgb()
        val textColor = klineColors.textAndIconSecondary.toArgb()
        // Box children stack in order, so the overlay sits beneath the chart view and the drag
        // hint, added last, draws on top of it.
        Box(contentAlignment = Alignment.TopStart) {
            chartOverlay?.invoke(this)
            // The chart is the caller's instance, not created here. The factory runs once when the
            // view is created, so the style flag and colors it reads are those present then; it
            // sets a fixed right-axis width, auto-scaled Y range, no per-drag highlighting and
            // transparent x tick text, with axisMinimum -0.5. update runs on each recomposition
            // and returns at once on an empty candle list, leaving the previous data, highlight
            // and lines on screen.
            AndroidView(
                factory = { _ ->
                    mainChart.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) = Unit

                        // Clears the highlight without calling the selection listener when the
                        // view leaves the window, so a reattached chart shows no old crosshair.
                        override fun onViewDetachedFromWindow(v: View) {
                            mainChart.highlightValue(null, false)
                        }
                    })
                    mainChart.axisLeft.isEnabled = false
                    val maxWidth = if (isSplitPriceVolumeStyle) {
                        // Minimum and maximum are set to the same width, so label length does not
                        // change the width of the plot area.
                        SPLIT_PRICE_VOLUME_Y_AXIS_WIDTH
                    } else {
                        MAIN_CHART_Y_AXIS_WIDTH
                    }
                    mainChart.axisRight.setMaxWidth(maxWidth)
                    mainChart.axisRight.setMinWidth(maxWidth)
                    mainChart.axisRight.textColor = textColor
                    mainChart.axisRight.setLabelCount(MAIN_CHART_Y_AXIS_LABEL_COUNT)
                    mainChart.description.isEnabled = false
                    mainChart.isDoubleTapToZoomEnabled = false
                    mainChart.setScaleYEnabled(false)
                    mainChart.setAutoScaleMinMaxEnabled(true)
                    mainChart.setHighlightPerDragEnabled(false)
                    mainChart.axisRight.spaceBottom = MAIN_CHART_Y_AXIS_SPACE_BOTTOM
                    mainChart.legend.isEnabled = false
                    mainChart.minOffset = 10F
                    mainChart.renderer = CombineChartRendererV2(
                        mainChart,
                        mainChart.animator,
                        mainChart.viewPortHandler
                    )
                    mainChart.setDrawBorders(false)
                    mainChart.setNoDataText("")

                    val xAxis = mainChart.xAxis
                    xAxis.axisMinimum = -0.5F
                    xAxis.textColor = textColor
                    mainChart.setXAxisRenderer(
                        XAxisRendererV2(
                            mainChart.viewPortHandler,
                            xAxis,
                            mainChart.getTransformer(YAxis.AxisDependency.RIGHT),
                            false
                        )
                    )
                    mainChart.setRendererRightYAxis(
                        YAxisRendererV2(
                            mainChart.viewPortHandler,
                            mainChart.axisRight,
                            mainChart.getTransformer(YAxis.AxisDependency.RIGHT),
                            monitorPriceRenderer = object : MonitorPriceRenderer {
                                // The right-axis renderer hands over the screen rectangles of
                                // clickable monitor-price labels, keyed by monitor price, and they
                                // are forwarded to the caller unchanged.
                                override fun addClickableArea(clickableArea: Map<Double, List<RectF>>) {
                                    onUpdatePriceMonitorClickableArea(clickableArea)
                                }
                            }
                        )
                    )
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                    xAxis.setDrawGridLines(false)
                    xAxis.textColor = Color.Transparent.toArgb()
                    mainChart.setOnChartValueSelectedListener(
                        getOnChartValueSelectedListener {
                            // Tap selections report the selected entry's x; clearing the selection
                            // reports null. The gesture listener set next is the same one that
                            // carries the long-press hook.
                            onHighlight(it)
                        }
                    )
                    mainChart.onChartGestureListener = syncOnChartsGestureListenerV2
                    mainChart
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    val candlesticks = uiState.candlesticks
                    if (candlesticks.isEmpty()) return@AndroidView

                    mainChart.axisRight.valueFormatter = getYHighlightLabelFormatter()

                    val xAxis = mainChart.xAxis
                    xAxis.removeAllLimitLines()
                    if (isSplitPriceVolumeStyle) {
                        // X-axis limit lines were just removed, so every update rebuilds them and
                        // separators never pile up across data replacements. The split style adds
                        // a single month/day line at the last label only.
                        setSplitPriceVolumeLimitLine(
                            xAxis = xAxis,
                            xLabelList = uiState.xLabelList,
                            lineColor = limitLineColor,
                            labelTextColor = textColor
                        )
                    } else {
                        // visibleXRange is 0 before the chart has a viewport, so the gap then
                        // falls back to the whole candle count. Example: 60 visible bars give a
                        // gap of 60 / 9 ≈ 6.67 bars, while 200 candles with no range yet give
                        // about 22.2.
                        @Suppress("removal")
                        val visibleRange = mainChart.visibleXRange.takeIf { it > 0F }

                        setLimitLines(
                            xAxis = xAxis,
                            xLabelList = uiState.xLabelList,
                            lineColor = limitLineColor,
                            labelTextColor = textColor,
                            minLabelGap = (visibleRange ?: candlesticks.size.toFloat()) / MAX_VISIBLE_X_LABEL_COUNT
                        )
                    }
                    xAxis.valueFormatter = getXHighlightLabelFormatter(uiState.xLabelList)
                    val candleDataSet = CandleDataSetV2(
                        candlesticks,
                        mainChart.context.getString(R.string.public_feature_ui_candlestick)
                    ).apply {
                        shadowColorSameAsCandle = true
                        increasingColor = klineColors.textAndIconRise.toArgb()
                        increasingPaintStyle = Paint.Style.FILL
                        decreasingColor = klineColors.textAndIconFall.toArgb()
                        // When the MA board is hidden the highlight is still set but drawn
                        // transparent, and the highlight labels on the right and x axes are
                        // switched off.
                        highLightColor = if (isMaVisible) {
                            highlightColor
                        } else {
                            Color.Transparent.toArgb()
                        }
                        setDrawVerticalHighlightIndicator(isHighlightIndicatorVisible)
                        setDrawHorizontalHighlightIndicator(isHighlightIndicatorVisible)
                        isHighlightEnabled = true
                        highlightLineWidth = HIGHLIGHT_LINE_WIDTH
                        isDrawLabel = true
                        isDrawAxisRightLabel = isMaVisible
                        isDrawXAxisLabel = isMaVisible
                        isDrawMADeductions = isMaDeductionVisible
                        // One deduction marker per MA count, colored by the count-keyed colors in
                        // the same order as maCountList.
                        maDeductions =
                            uiState.maCountList.mapIndexed { index, maCount ->
                                MADeduction(
                                    maCountColors[index].toArgb(),
                                    maCount
                                )
                            }
                        neutralColor = klineColors.textAndIconPrimary.toArgb()
                        valueFormatter = getPricePaddedFormatter()
                        isDrawFocus = true
                        // The highest and lowest visible prices are marked, with the rise color
                        // for the maximum and the fall color for the minimum.
                        focusMaxSetting = FocusMaxMinSetting(
                            isDrawFocusMaxMin = true,
                            focusTextColor = klineColors.textAndIconRise.toArgb(),
                            focusTextSize = FOCUS_PRICE_TEXT_SIZE
                        )
                        focusMinSetting = FocusMaxMinSetting(
                            isDrawFocusMaxMin = true,
                            focusTextColor = klineColors.textAndIconFall.toArgb(),
                            focusTextSize = FOCUS_PRICE_TEXT_SIZE
                        )
                    }
                    val candleData = CandleData(candleDataSet)

                    val lineDataSetList = uiState.maLists.mapIndexed { index, maEntries ->
                        LineDataSetV2(
                            maEntries,
                            maLabels.getOrElse(index) { index.toString() }
                        ).apply {
                            // MA line i takes label i, or its index as text when labels run out,
                            // and colors wrap by index modulo the color count.
                            color = maColors[index % maColors.size].toArgb()
                            // With highlighting off on every line set, MPAndroidChart's combined
                            // highlighter skips them, so taps and long presses resolve to candles.
                            isHighlightEnabled = false
                            setDrawCircles(false)
                        }
                    }
                    val extraLineDataSetList = uiState.extraLines.map { extraLine ->
                        LineDataSetV2(
                            extraLine.entries,
                            extraLine.label
                        ).apply {
                            // Extra lines keep their own color and label and draw no values, icons
                            // or circles.
                            color = extraLine.color
                            isHighlightEnabled = false
                            setDrawCircles(false)
                            setDrawValues(false)
                            setDrawIcons(false)
                        }
                    }
                    val lineData = LineData(lineDataSetList + extraLineDataSetList)

                    mainChart.data = CombinedData().apply {
                        // A fresh CombinedData replaces the chart's data on each update, holding
                        // the candle data and one LineData with MA and extra lines; values are
                        // switched off for its data sets.
                        this.setData(candleData)
                        this.setData(lineData)
                        setDrawValues(false)
                    }
                    mainChart.setHighlightPerTapEnabled(uiState.isHighlightLineVisible)
                    val visibleHighlightX = if (isHighlightIndicatorVisible) {
                        // Taps select bars only while the ui state's highlight line is visible.
                        // With the indicator hidden, any existing highlight is cleared even when
                        // the state holds an index.
                        uiState.highlightXIndex
                    } else {
                        null
                    }
                    if (visibleHighlightX == null) {
                        mainChart.highlightValue(null)
                    } else {
                        // Highlight(x, dataSetIndex 0, stackIndex -1). CombinedData lists its
                        // non-null data in the order line, bar, scatter, candle, bubble; here line
                        // and candle are set, so dataIndex 1 points at the candle data. The
                        // one-argument highlightValue does not call the selection listener, so
                        // setting the state's highlight does not echo back through onHighlight.
                        val newHighlight = Highlight(visibleHighlightX, 0, -1)
                        newHighlight.dataIndex = 1
                        mainChart.highlightValue(newHighlight)
                    }

                    val maxIndex = uiState.candlesticks.size.toFloat()
                    val shouldFollowLatestAfterReplace = uiState.isFollowingLatest(
                        chartHighestVisibleX = mainChart.highestVisibleX,
                        previousAxisMaximum = xAxis.axisMaximum
                    )
                    xAxis.axisMaximum = maxIndex - 0.5F
                    if (!uiState.isInitializedRange) {
                        // The axis maximum was just set to count - 0.5, so with the factory's -0.5
                        // minimum 100 candles span -0.5 to 99.5. Until the ui state reports
                        // isInitializedRange, each update posts another initialization.
                        initializeVisibleRange(
                            chart = mainChart,
                            entryCount = maxIndex,
                            visibleCount = defaultVisibleCount ?: DEFAULT_VISIBLE_COUNT,
                            onInitializedRange = onInitializedRange
                        )
                    } else if (shouldFollowLatestAfterReplace) {
                        // The follow decision was computed before axisMaximum was overwritten,
                        // because it compares against the previous data's maximum. Example: 100
                        // old candles give 99.5; a right edge at 99.0 passes (99.0 ≥ 98.5), so
                        // with 101 new candles and a 60-bar range the move targets 101 - 1 - 30 =
                        // 70. Posting lets this update's notifyDataSetChanged and invalidate run
                        // first.
                        mainChart.post {
                            @Suppress("removal")
                            mainChart.moveViewToXWhenLaidOut(
                                maxIndex - 1F - mainChart.visibleXRange / 2F
                            )
                        }
                    }

                    // 更新監控線
                    updatePriceMonitorLine(
                        mainChart = mainChart,
                        context = context,
                        priceMonitorList = uiState.priceMonitorConditionList,
                        labelBgColor = klineColors.textAndIconPrimary.toArgb(),
                        triggeredTextColor = klineColors.textAndIconTertiary.toArgb(),
                        triggeredLineColor = klineColors.textAndIconSecondary.toArgb(),
                    )

                    mainChart.notifyDataSetChanged()
                    mainChart.invalidate()
                }
            )
            // Drawn at bottom-start over the chart; with onDragMainChartHeight null it only shows
            // the icon and handles no drags.
            if (isDragHintVisible) {
                MainChartDragHint(
                    modifier = Modifier.align(Alignment.BottomStart),
                    onDrag = onDragMainChartHeight
                )
            }
        }
    }
    // Reports the ui state's highlight index, or else the floor of the last visible index.
    // Example: no highlight and visibleEndIndex 199.5 report 199; with neither value it reports
    // null.
    LaunchedEffect(uiState.isInitializedRange, uiState.maLists.size) {
        val highlightXIndex = uiState.highlightXIndex
            ?: uiState.visibleEndIndex?.let { floor(it.toDouble()).toFloat() }
        onHighlight(highlightXIndex)
    }
}

/**
 * Custom labels win when present; otherwise each MA count becomes count + "MA", so counts 5, 10
 * and 20 give "5MA", "10MA" and "20MA".
 */
private fun KLineChartUiState.maLabelsOrDefault(): List<String> {
    return maLabels.ifEmpty {
        maCountList.map { "$it$MA_LABEL_SUFFIX" }
    }
}

@Composable
private fun MainChartDragHint(
    modifier: Modifier = Modifier,
    onDrag: ((Float) -> Unit)? = null
) {
    val klineColors = LocalExtensionColorScheme.current
    // With no callback no pointer input is attached, so the chip takes no drag gestures.
    val dragModifier = if (onDrag == null) {
        Modifier
    } else {
        // Keyed on the callback so a new lambda restarts gesture detection. Each drag event is
        // consumed so other handlers do not also act on it, and dragAmount is the vertical change
        // in pixels since the previous event, positive downward.
        Modifier.pointerInput(onDrag) {
            detectVerticalDragGestures(
                onVerticalDrag = { change, dragAmount ->
                    change.consume()
                    onDrag(dragAmount)
                }
            )
        }
    }
    // The drag modifier comes before the paddings, so the touch area includes the start and bottom
    // padding around the visible chip.
    Box(
        modifier = modifier
            .then(dragModifier)
            .padding(
                start = DRAG_HINT_START_PADDING,
                bottom = DRAG_HINT_BOTTOM_PADDING
            )
            .clip(RoundedCornerShape(4.dp))
            .background(klineColors.surfaceSecondary)
            .padding(2.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.UnfoldMore,
            contentDescription = null,
            modifier = Modifier.size(DRAG_HINT_ICON_SIZE),
            tint = klineColors.textAndIconSecondary
        )
    }
}

/**
 * Placeholder board shown while no bar is highlighted.
 */
@Composable
private fun EmptyKLineHighlightBroad(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "",
            fontSize = 13.textDp
        )
        Text(
            text = "",
            fontSize = 13.textDp
        )
    }
}

/**
 * Board with open, high, low, close and change in one row, followed by the MA values only when
 * isMaVisible is true.
 */
@Composable
private fun KLineHighlightBroad(
    openingPrice: Float?,
    highestPrice: Float?,
    lowestPrice: Float?,
    closePrice: Float?,
    priceChanged: Float?,
    priceQuoteChanged: Float?,
    maList: List<KLineChartUiState.HighlightBoardMA>,
    maLabels: List<String>,
    modifier: Modifier = Modifier,
    isMaVisible: Boolean = true,
    isSplitPriceVolumeStyle: Boolean = false
) {
    Column(
        modifier = modifier.padding(start = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        KLineHighlightCandlestickBroad(
            openingPrice = openingPrice,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            priceChanged = priceChanged,
            priceQuoteChanged = priceQuoteChanged
        )
        if (isMaVisible) {
            KLineHighlightMABroad(
                maList = maList,
                maLabels = maLabels,
                isSplitPriceVolumeStyle = isSplitPriceVolumeStyle,
            )
        }
    }
}

@Composable
private fun KLineHighlightCandlestickBroad(
    openingPrice: Float?,
    highestPrice: Float?,
    lowestPrice: Float?,
    closePrice: Float?,
    priceChanged: Float?,
    priceQuoteChanged: Float?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        KLineHighlightCandlestick(
            titleResId = R.string.public_feature_ui_opening,
            price = openingPrice
        )
        KLineHighlightCandlestick(
            titleResId = R.string.public_feature_ui_highest,
            price = highestPrice
        )
        KLineHighlightCandlestick(
            titleResId = R.string.public_feature_ui_lowest,
            price = lowestPrice
        )
        KLineHighlightCandlestick(
            titleResId = R.string.public_feature_ui_close,
            price = closePrice
        )

        // Both the change and the percentage text take the single color derived from priceChanged.
        val color = priceChanged.getPriceChangeColor()

        // Two decimals filled, whole part at least one digit, with ▲ before positive and ▼- before
        // negative values. A null change, or null percentage, becomes empty text, so missing data
        // shows as " (%)".
        val priceText = priceChanged?.toNumberFormat(
            decimalPointFillZeroCount = PRICE_DECIMAL_PLACEHOLDER_COUNT,
            decimalPointPlaceholderCount = PRICE_DECIMAL_PLACEHOLDER_COUNT,
            wholeNumberFillZeroCount = 1,
            negativePrefix = "▼-",
            positivePrefix = "▲"
        ).orEmpty()

        val priceQuoteText = priceQuoteChanged?.toNumberFormat(
            decimalPointFillZeroCount = K_CHART_MA_DECIMAL_COUNT,
            decimalPointPlaceholderCount = K_CHART_MA_DECIMAL_COUNT,
            wholeNumberFillZeroCount = 1
        ).orEmpty()

        Text(
            text = "$priceText ($priceQuoteText%)",
            color = color,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

@Composable
private fun KLineHighlightCandlestick(
    titleResId: Int,
    price: Float?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(titleResId),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        // Null prices render as empty text instead of the formatter's usual invalid text.
        Text(
            text = price?.toDouble().toTwClosePriceFormat(invalidText = ""),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

@Composable
private fun KLineHighlightMABroad(
    maList: List<KLineChartUiState.HighlightBoardMA>,
    maLabels: List<String>,
    modifier: Modifier = Modifier,
    isSplitPriceVolumeStyle: Boolean = false
) {
    // One entry per MA value; values past the end of the label list are skipped, and colors wrap
    // by index the same way the chart colors its MA lines.
    FlowRow(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        val maColors = KLineMaColors.of(maLabels)
        maList.forEachIndexed { index, ma ->
            val maLabel = maLabels.getOrNull(index) ?: return@forEachIndexed
            KLineHighlightMA(
                title = maLabel,
                maColor = maColors[index % maColors.size],
                price = ma.ma,
                yesterdayPrice = ma.yesterdayMA,
                isSplitPriceVolumeStyle = isSplitPriceVolumeStyle,
            )
        }
    }
}

@Composable
private fun KLineHighlightMA(
    title: String,
    maColor: androidx.compose.ui.graphics.Color,
    price: Float?,
    yesterdayPrice: Float?,
    modifier: Modifier = Modifier,
    isSplitPriceVolumeStyle: Boolean = false
) {
    // Compares this MA with yesterday's: higher gives ↑, lower gives ↓, and equal values or any
    // null give no arrow.
    fun getArrow(): String {
        val isUp = when {
            price == null || yesterdayPrice == null -> null
            price > yesterdayPrice -> true
            price < yesterdayPrice -> false
            else -> null
        }
        return when (isUp) {
            true -> MA_RISE_ARROW
            false -> MA_FALL_ARROW
            null -> ""
        }
    }

    // The split style uses the close-price formatter; the other style uses two decimals.
    val priceText = if (isSplitPriceVolumeStyle) {
        price?.toDouble().toTwClosePriceFormat(invalidText = "")
    } else {
        price?.toDouble()?.toNumberFormat(
            decimalPointFillZeroCount = K_CHART_MA_DECIMAL_COUNT,
            decimalPointPlaceholderCount = K_CHART_MA_DECIMAL_COUNT
        ).orEmpty()
    }
    // The split style joins title and price directly and puts a space before the arrow; the other
    // style spaces title from price and attaches the arrow to the number.
    val text = if (isSplitPriceVolumeStyle) {
        "$title$priceText ${getArrow()}"
    } else {
        "$title $priceText${getArrow()}"
    }
    Text(
        text = text,
        modifier = modifier.padding(end = 8.dp),
        color = maColor,
        fontSize = 12.textDp,
        fontWeight = FontWeight.W400
    )
}

/**
 * Centered error message with a rounded retry button; tapping the button calls onRetry.
 */
@Composable
private fun KLineChartErrorView(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    val klineColors = LocalExtensionColorScheme.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.public_feature_ui_get_data_error),
            color = klineColors.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W400
        )
        // clickable sits between the background and the inner padding, so the whole rounded
        // button, padding included, takes the tap.
        Text(
            text = stringResource(R.string.public_feature_ui_retry),
            modifier = Modifier
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(klineColors.buttonPrimary)
                .clickable(onClick = onRetry)
                .padding(
                    horizontal = 16.dp,
                    vertical = 6.dp
                ),
            color = klineColors.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * Decides whether the user is viewing the newest bar: false for no candles or a non-finite value,
 * else true when the right visible edge is within one bar of the previous axis maximum. For a
 * maximum of 99.5, any edge of 98.5 or more passes.
 */
private fun KLineChartUiState.isFollowingLatest(
    chartHighestVisibleX: Float,
    previousAxisMaximum: Float
): Boolean {
    if (candlesticks.isEmpty()) {
        return false
    }
    if (!previousAxisMaximum.isFinite() || !chartHighestVisibleX.isFinite()) {
        return false
    }
    return chartHighestVisibleX >= previousAxisMaximum - FOLLOW_LATEST_TOLERANCE_BAR_COUNT
}

/**
 * Converts chart selections to x indexes; a callback with a null entry or highlight reports
 * nothing.
 */
private fun getOnChartValueSelectedListener(onHighlight: (xIndex: Float?) -> Unit): OnChartValueSelectedListener {
    return object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            if (e != null && h != null) {
                onHighlight(h.x)
            }
        }

        override fun onNothingSelected() {
            onHighlight(null)
        }
    }
}

/**
 * Adds month and year separators. Walks from the newest label back to index 1, comparing each
 * label's month with the one before it; pairs where either month can't be parsed are skipped, and
 * only a change of month adds a line at that label's index.
 */
private fun setLimitLines(
    xAxis: XAxis,
    xLabelList: List<KLineChartXLabel>,
    lineColor: Int,
    labelTextColor: Int,
    minLabelGap: Float
) {
    // 從最後一筆資料往前推，優先保留最右側的跨月分隔線；標籤過密時跳過較舊的跨月分隔線，跨年分隔線一律保留
    var lastLabelX = Float.MAX_VALUE
    for (index in xLabelList.lastIndex downTo 1) {
        val previousMonth = xLabelList[index - 1].date.monthOrNull() ?: continue
        val currentMonth = xLabelList[index].date.monthOrNull() ?: continue
        if (previousMonth == currentMonth) continue
        val labelX = xLabelList[index].index.toFloat()
        val isFirstMonth = currentMonth == FIRST_MONTH
        // A month line is dropped when it lands within minLabelGap bars of the last line kept to
        // its right. Example with a gap of 6.67: after a line at 150, a change at 145 is skipped
        // because 150 < 151.67, while one at 140 is kept. Month 1 lines are never dropped and
        // become the new reference.
        if (!isFirstMonth && lastLabelX < labelX + minLabelGap) continue
        lastLabelX = labelX
        // A year line is labeled with the first four characters of the date; a month line shows
        // the month as an Int, so a month part of "03" shows "3".
        xAxis.addLimitLine(
            LimitLineV2(
                labelX,
                if (isFirstMonth) xLabelList[index].date.take(YEAR_LENGTH) else currentMonth.toString()
            ).apply {
                setLineColor(lineColor)
                setTextColor(if (isFirstMonth) YEAR_LABEL_COLOR else labelTextColor)
            }
        )
    }
}

/**
 * Marks only the last label, with its label shifted left by 32.
 */
private fun setSplitPriceVolumeLimitLine(
    xAxis: XAxis,
    xLabelList: List<KLineChartXLabel>,
    lineColor: Int,
    labelTextColor: Int
) {
    // Returns without a line when the list is empty or the date has fewer than three
    // slash-separated parts.
    val xLabel = xLabelList.lastOrNull() ?: return
    val label = xLabel.date.toMonthDayOrNull() ?: return
    xAxis.addLimitLine(
        LimitLineV2(
            xLabel.index.toFloat(),
            label
        ).apply {
            setLineColor(lineColor)
            setTextColor(labelTextColor)
            isDrawXAxisOverVisibleRange = true
            setXOffset(SPLIT_PRICE_VOLUME_LABEL_X_OFFSET)
        }
    )
}

/**
 * Keeps the second and third slash-separated parts: "a/b/c" gives "b/c", and fewer than three
 * parts give null.
 */
private fun String.toMonthDayOrNull(): String? {
    val parts = split("/")
    if (parts.size < 3) return null
    return "${parts[1]}/${parts[2]}"
}

/**
 * Second slash-separated part as an Int; null when there is no such part or it is not a number, so
 * "a" and "a/x" both give null.
 */
private fun String.monthOrNull(): Int? = split("/").getOrNull(1)?.toIntOrNull()

private fun getYHighlightLabelFormatter(): CustomValueFormatter {
    return object : CustomValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return value.toNumberFormat(
                decimalPointPlaceholderCount = K_CHART_MA_DECIMAL_COUNT
            )
        }

        override fun getHighlightLabel(entry: Entry): String {
            val candlestick = entry as? CandleEntry
            return candlestick?.close?.toDouble().toTwClosePriceFormat(invalidText = "")
        }
    }
}

/**
 * Used as the candle data set's value formatter, applying the close-price formatter with its
 * defaults.
 */
private fun getPricePaddedFormatter(): CustomValueFormatter {
    return object : CustomValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return value.toDouble().toTwClosePriceFormat()
        }
    }
}

/**
 * Blank tick labels; the highlight label shows the date string at the entry's x index, or empty
 * text when the index falls outside xLabelList. Fractional x is truncated toward zero before the
 * lookup.
 */
private fun getXHighlightLabelFormatter(xLabelList: List<KLineChartXLabel>): CustomValueFormatter {
    return object : CustomValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return ""
        }

        override fun getHighlightLabel(entry: Entry): String {
            return xLabelList.getOrNull(entry.x.toInt())?.date.orEmpty()
        }
    }
}

/**
 * Sets the first visible window after layout. Each attempt is posted to the chart's message queue;
 * if the viewport is not laid out yet it posts again with one fewer retry, and after the last
 * retry it stops without calling onInitializedRange.
 */
private fun initializeVisibleRange(
    chart: CombinedChart,
    entryCount: Float,
    visibleCount: Float,
    onInitializedRange: (startLocationMinX: Float, endLocationMaxX: Float) -> Unit,
    remainingRetryCount: Int = INITIALIZE_RANGE_MAX_RETRY_COUNT
) {
    chart.post {
        if (!chart.isLaidOutForViewPort()) {
            if (remainingRetryCount > 0) {
                initializeVisibleRange(
                    chart = chart,
                    entryCount = entryCount,
                    visibleCount = visibleCount,
                    onInitializedRange = onInitializedRange,
                    remainingRetryCount = remainingRetryCount - 1
                )
            }
            return@post
        }

        // Worked example for 200 entries and 60 visible: centerX is 199, the cap is set to 60, the
        // view moves to x 169, then the cap is raised to 200.
        val centerX = entryCount - 1F
        @Suppress("removal")
        chart.setVisibleXRangeMaximum(visibleCount)
        @Suppress("removal")
        chart.moveViewToXImmediately(centerX - visibleCount / 2F)
        // Raising the cap to entryCount afterwards leaves the current zoom as it is. It only lets
        // the user pinch out later to the whole series.
        @Suppress("removal")
        chart.setVisibleXRangeMaximum(entryCount)
        chart.invalidate()

        // The caller receives count - visible + 0.5 and the last entry's index; for 200 entries
        // and 60 visible that is 140.5 and 199.
        val minX = entryCount - visibleCount + 0.5F
        onInitializedRange(minX, centerX)
    }
}

/**
 * Rebuilds the right-axis monitor lines on each update, so the list alone decides which lines
 * show.
 */
private fun updatePriceMonitorLine(
    mainChart: CombinedChart,
    context: Context,
    priceMonitorList: List<PriceMonitorCondition>,
    labelBgColor: Int,
    triggeredTextColor: Int,
    triggeredLineColor: Int
) {
    // All right-axis limit lines are removed first, so an empty list leaves none, and any limit
    // lines from other sources on this axis are removed too.
    mainChart.axisRight.removeAllLimitLines()
    if (priceMonitorList.isEmpty()) return
    priceMonitorList.forEach {
        // Only conditions in edit mode None get a line; conditions in any other edit mode are not
        // drawn here.
        if (it.priceMonitorEditMode == PriceMonitorEditMode.None) {
            // isNeedPush true uses the monitor-line icon with theme text colors; false uses the
            // pending-clock icon with text and line in ColorFFF0B51C. Both are clickable dashed
            // lines, 10 on and 10 off, width 1 with text size 11, labeled by toStockPriceFormat of
            // the price.
            if (it.isNeedPush) {
                val icon =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.public_feature_ui_monitor_line_icon
                    )
                mainChart.axisRight.addLimitLine(
                    MonitorPriceLimitLine(
                        it.monitorPrice.toStockPriceFormat(), it.monitorPrice, icon
                    ).apply {
                        isClickable = true
                        labelBackgroundColor = labelBgColor
                        setTextColor(triggeredTextColor)
                        setTextSize(11F)
                        setLineWidth(1F)
                        setLineColor(triggeredLineColor)
                        enableDashedLine(10F, 10F, 0F)
                    }
                )
            } else {
                val icon =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.public_feature_ui_monitor_pending_clock
                    )
                mainChart.axisRight.addLimitLine(
                    MonitorPriceLimitLine(
                        it.monitorPrice.toStockPriceFormat(), it.monitorPrice, icon
                    ).apply {
                        isClickable = true
                        labelBackgroundColor = labelBgColor
                        setTextColor(ColorFFF0B51C.toArgb())
                        setTextSize(11F)
                        setLineWidth(1F)
                        setLineColor(ColorFFF0B51C.toArgb())
                        enableDashedLine(10F, 10F, 0F)
                    }
                )
            }
        }
    }
}

/**
 * 把域模型 [PriceMonitorCondition.monitorPrice] （Double?）格式化成股票小數位數字串。
 * - 低於 50 ➜ 2 位（例如 27.12）
 * - 50 ~ 1000 ➜ 1 位（例如 50.1）
 * - 1000 以上 ➜ 0 位（例如 1234）
 * - 0 以下 ➜ 0 位
 * - 為 null ➜ 回傳 invalidText（預設為 "-"）
 */
private fun Double?.toStockPriceFormat(
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-",
): String {
    val value = this ?: return invalidText
    // Boundaries follow the comparisons: exactly 1000 gets 0 decimals, exactly 50 gets 1, values
    // above 0 and below 50 get 2, and 0 or negatives get 0. Example: 999.9 gets 1 decimal and 1000
    // gets 0.
    val fraction = when {
        value >= 1000 -> 0      // 千位以上不需小數
        value >= 50   -> 1      // 50–1000 只顯示 1 位
        value > 0     -> 2      // 0–50 顯示 2 位
        else          -> 0
    }
    return value.toNumberFormat(
        decimalPointFillZeroCount = fraction,
        decimalPointPlaceholderCount = fraction,
        wholeNumberFillZeroCount = 1,
        negativePrefix = negativePrefix,
        positivePrefix = positivePrefix
    )
}

/**
 * Builds a throwaway chart and a gesture listener subclass with no overrides bound to it, and
 * renders the view with a default ui state.
 */
@Preview(showBackground = true)
@Composable
private fun KLineChartPreview() {
    val context = LocalContext.current
    val candleChart = CombinedChart(context)
    KLineChartView(
        mainChart = candleChart,
        uiState = KLineChartUiState(),
        syncOnChartsGestureListenerV2 = object : SyncOnChartsGestureListenerV2(listOf(candleChart)) {},
        onInitializedRange = { _, _ -> },
        onHighlight = {}
    )
}
