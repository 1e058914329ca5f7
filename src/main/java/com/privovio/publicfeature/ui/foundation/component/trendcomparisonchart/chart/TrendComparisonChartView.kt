/*
 * Draws a comparison chart with one major commodity line and two comparison lines, using an
 * MPAndroidChart CombinedChart hosted in AndroidView. The composable branches on the working
 * state: an error shows a toast once per error value, loading shows a spinner, and loaded sets up
 * one remembered chart with its listeners. AndroidView's factory configures that chart once. Each
 * update rebuilds the data sets, the axis ranges, the limit-line labels and the highlight from the
 * UI state. Long press is detected with a StateFlow and transformLatest: gesture start posts the
 * event, other gestures post null, and an event that survives 300 ms turns on long-press mode. An
 * isInitRange flag is set on every period change and cleared by the first update that moves the
 * viewport back to the origin.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart

import android.view.MotionEvent
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.domain.extension.toClosePriceFormat
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.LimitLineV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.CustomValueFormatter
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.NestedScrollChartTouchListenerV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SimpleOnChartGestureListenerV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.CombineChartRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.XAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.YAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.TrendComparisonChartUiState
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.entry.TrendComparisonChartEntryData
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel.TrendComparisonChartXAxisCycle
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel.TrendComparisonChartXAxisLabel
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel.TrendComparisonChartXAxisLabelType
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel.TrendComparisonChartXAxisSetting
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4DD0E1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD3CD39
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFAFE9
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import java.math.RoundingMode

/**
 * These three labels name the line data sets. highlightByLabel finds the major set by an exact,
 * case-sensitive match, so each label must differ from the other two.
 */
const val FIRST_COMPARISON_LINE_DATA_SET_LABEL = "firstComparisonLineDataSet"
const val SECOND_COMPARISON_LINE_DATA_SET_LABEL = "secondComparisonLineDataSet"
const val MAJOR_LINE_DATA_SET_LABEL = "majorCommodityLineDataSet"

/**
 * Converts the theme colors to ARGB ints once for each color scheme instance. The arguments are
 * positional, so their order must follow the TrendComparisonChartColors constructor.
 * textAndIconSecondary fills three slots and textAndIconPrimary fills two.
 */
@Composable
private fun rememberTrendComparisonChartColors(): TrendComparisonChartColors {
    val extensionColorScheme = LocalExtensionColorScheme.current
    return remember(extensionColorScheme) {
        TrendComparisonChartColors(
            extensionColorScheme.borderPrimary.toArgb(),
            extensionColorScheme.borderSecondary.toArgb(),
            extensionColorScheme.textAndIconSecondary.toArgb(),
            extensionColorScheme.textAndIconPrimary.toArgb(),
            extensionColorScheme.surfaceInverse.toArgb(),
            extensionColorScheme.textAndIconInverse.toArgb(),
            extensionColorScheme.textAndIconSecondary.toArgb(),
            extensionColorScheme.textAndIconPrimary.toArgb(),
            extensionColorScheme.textAndIconSecondary.toArgb(),
            extensionColorScheme.surfacePrimary.toArgb()
        )
    }
}

/**
 * 目前有三個商品，開啟長按模式的流程：
 * 1. 觸發 onLongPress() 後，會將 isInterceptTouchEventBeforeChartHandle 修改為 true。
 * 2. 同時透過要求，將 ScrollView 不要處理而給做圖表libaray 消費。
 * 3. 邊之後的操作交由 libaray 處理，而每一次發生 onHighlight()，則是交由上層做顯示相關的浮層處理。
 * 4. 離開時機為 onGestureEnd 與 onSingleTapped。
 *
 * @param uiState 狀態。
 * @param onLongPress 是否長按。
 * @param onHighlight 長按 ontouchMove 時，計算出來對應的 X 位置。
 * @param onRefreshChartWhenPeriodChange 期間變更時重新整理圖表。
 * @param modifier modifier。
 */
@Composable
fun TrendComparisonChartView(
    uiState: TrendComparisonChartUiState,
    onLongPress: (Boolean) -> Unit,
    onHighlight: (Float?) -> Unit,
    onRefreshChartWhenPeriodChange: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Binding the state to a val lets the Error branch smart-cast it. It also gives LaunchedEffect
    // a stable key.
    when (val workingState = uiState.workingState) {
        is WorkingState.Error -> {
            val message = stringResource(R.string.public_feature_ui_intent_error_toast)
            val errorContext = LocalContext.current
            // Keyed on the Error value, so the toast shows once per distinct error and not on
            // every recomposition.
            LaunchedEffect(workingState) {
                Toast.makeText(errorContext, message, Toast.LENGTH_SHORT).show()
            }
        }

        WorkingState.Idle -> {
            // Empty
        }

        WorkingState.Loaded -> {
            val context = LocalContext.current
            // The chart lives only as long as the Loaded branch stays in composition. Leaving
            // Loaded and coming back creates a new chart and runs the factory again.
            val chart: CombinedChart = remember {
                CombinedChart(context)
            }
            val scope = rememberCoroutineScope()
            // Starts as true, so the first update after entering Loaded scrolls the viewport to x
            // = 0.
            val isInitRange: MutableState<Boolean> = remember { mutableStateOf(true) }
            val chartColors = rememberTrendComparisonChartColors()
            // 當期間變更的時候，重新整理圖表並重設初始範圍
            LaunchedEffect(uiState.chartData.period) {
                if (uiState.chartData.period != null) {
                    onRefreshChartWhenPeriodChange.invoke()
                    // Re-arming the flag makes the next update call moveViewTo(0, 0), so a new
                    // period always opens at its start and not at the old scroll offset.
                    isInitRange.value = true
                }
            }

            // Remembered once and bound to this chart's touch matrix. The gesture listener below
            // flips its interception on and off, so both must refer to the same instance.
            val touchListener = remember {
                NestedScrollChartTouchListenerV2(
                    chart = chart,
                    touchMatrix = chart.viewPortHandler.matrixTouch,
                    dragTriggerDistance = 3f
                )
            }

            val onChartGestureListener: OnChartGestureListener = remember {
                object : SimpleOnChartGestureListenerV2() {
                    /**
                     * Holds the press that is waiting to become a long press. A StateFlow skips
                     * values equal to its current one, so setting null when it already holds null
                     * emits nothing and costs nothing.
                     */
                    private val timeInvokeFlow = MutableStateFlow<MotionEvent?>(null)

                    init {
                        // transformLatest cancels the pending 300 ms wait whenever a new value
                        // arrives. A long press therefore fires only if the finger stays down 300
                        // ms after gesture start with no reset (null) in between. Null is passed
                        // through at once so that the cancellation takes effect, but onEach
                        // ignores it. The collector runs in the composition's scope and stops
                        // when the Loaded content leaves the composition.
                        timeInvokeFlow.transformLatest { motionEvent ->
                            // 長按觸發
                            if (motionEvent == null) {
                                emit(null)
                            } else {
                                // 300 ms is the hold time. Moving, scaling, flinging, tapping or
                                // ending the gesture before then posts null, and transformLatest
                                // cancels this wait.
                                delay(300)
                                emit(motionEvent)
                            }
                        }.onEach { motionEvent ->
                            motionEvent?.let(::onLongPressed)
                        }
                            .launchIn(scope)
                    }

                    /**
                     * Only cancels the pending timer. It does not leave long-press mode or clear
                     * the highlight.
                     */
                    override fun onDoubleTapped(me: MotionEvent) {
                        // 觸發 flow 重置
                        resetTimeInvokeFlow()
                    }

                    override fun onGestureStart(
                        me: MotionEvent,
                        lastPerformedGesture: ChartTouchListener.ChartGesture
                    ) {
                        super.onGestureStart(me, lastPerformedGesture)
                        // Posting the down event starts the 300 ms timer. A later gesture start
                        // posts its own event and restarts the timer.
                        timeInvokeFlow.value = me
                    }

                    /**
                     * Every gesture end cancels the timer, hands touches back to the parent scroll
                     * container and reports that the long press is off. It does not call
                     * onHighlight, so the last reported X stays with the caller.
                     */
                    override fun onGestureEnd(
                        me: MotionEvent,
                        lastPerformedGesture: ChartTouchListener.ChartGesture
                    ) {
                        resetTimeInvokeFlow()
                        touchListener.isInterceptTouchEventBeforeChartHandle(isIntercept = false)
                        onLongPress(false)
                    }

                    /**
                     * A single tap both leaves long-press mode and clears the highlight upstream.
                     * The chart's own highlight is removed on the next update, when
                     * highlightXIndex comes back null.
                     */
                    override fun onSingleTapped(me: MotionEvent) {
                        super.onSingleTapped(me)
                        // 觸發 flow 重置
                        resetTimeInvokeFlow()
                        onLongPress(false)
                        onHighlight(null)
                    }

                    /**
                     * A horizontal drag before the 300 ms pass counts as panning, so the long
                     * press must not fire afterwards.
                     */
                    override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                        // 觸發 flow 重置
                        resetTimeInvokeFlow()
                    }

                    override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                        // 觸發 flow 重置
                        resetTimeInvokeFlow()
                    }

                    override fun onFling(
                        me1: MotionEvent,
                        me2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                    ) {
                        // 觸發 flow 重置
                        resetTimeInvokeFlow()
                    }

                    /**
                     * Called by the flow collector after the delay, using the stored down event.
                     * The hit test therefore uses the point where the finger first landed, not
                     * where it is now.
                     */
                    override fun onLongPressed(me: MotionEvent) {
                        // 如果有手指按，但是無法找到 highlight 點
                        var isValid = false
                        me.let { event ->
                            chart.getHighlightByTouchPoint(event.x, event.y)
                                ?.also { highlight ->
                                    isValid = true
                                    // Clears the stored event so that a later equal value can
                                    // start the timer again.
                                    resetTimeInvokeFlow()
                                    onLongPress(true)
                                    // 長按觸發之後，攔截手勢交由圖表處理。
                                    touchListener.isInterceptTouchEventBeforeChartHandle(isIntercept = true)
                                    onHighlight(highlight.x)
                                    // This is a non-local return out of onLongPressed through the
                                    // inline let and also, so the null report below runs only when
                                    // no highlight was found.
                                    return
                                }
                        }

                        // Reached only when the touch point maps to no entry. For example, a press
                        // outside the plotted data makes the parent hide its overlay.
                        if (!isValid) {
                            onHighlight(null)
                        }
                    }

                    private fun resetTimeInvokeFlow() {
                        timeInvokeFlow.value = null
                    }
                }
            }
            // Tap highlighting is turned off in initSetting, and drag highlighting is on only
            // while long pressing. So this listener forwards X values only while a finger drags in
            // long-press mode. The one-argument highlightValue called in updateLineChart does not
            // call this listener, so programmatic highlights cause no loop.
            val onChartValueSelectedListener: OnChartValueSelectedListener =
                remember {
                    object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, h: Highlight?) {
                            onHighlight(h?.x)
                        }

                        /**
                         * Dragging onto an empty spot leaves the last reported X unchanged.
                         */
                        override fun onNothingSelected() {
                            // Empty
                        }
                    }
                }
            // AndroidView runs factory once when the view is created. It runs update after that
            // and again whenever the remembered lambda changes, which happens when uiState, the
            // colors or the chart change.
            AndroidView(
                factory = remember(
                    chart,
                    chartColors,
                    touchListener,
                    onChartGestureListener
                ) {
                    {
                        // initSetting must come first: it replaces the renderers and axis settings
                        // that the listeners and later updates rely on.
                        chart.initSetting(chartColors)
                        chart.setOnChartGestureListener(onChartGestureListener)
                        // Replaces the library's default touch listener with the nested-scroll
                        // one, so the parent scrolls until a long press turns on interception.
                        chart.onTouchListener = touchListener
                        chart.setOnChartValueSelectedListener(onChartValueSelectedListener)
                        chart.invalidate()
                        chart
                    }
                },
                modifier = modifier,
                update = remember(uiState, chartColors, chart) {
                    {
                        // Rebuilds everything from scratch on each uiState. The isInitRange value
                        // is read when update runs, so the origin scroll happens once per period
                        // change.
                        updateLineChart(
                            isLongPressing = uiState.isLongPressing,
                            xLabelSetting = uiState.chartData.xAxisLabelSetting,
                            xAxisLabelList = uiState.chartData.xAxisLabelList,
                            majorCommodityEntryList = uiState.chartData.majorCommodityEntryList,
                            firstComparisonEntryList = uiState.chartData.firstComparisonEntryList,
                            secondComparisonEntryList = uiState.chartData.secondComparisonEntryList,
                            entryMaxX = uiState.chartData.entryMaxX,
                            visibleYMin = uiState.layoutData.visibleYMin,
                            visibleYMax = uiState.layoutData.visibleYMax,
                            mainChart = chart,
                            highlightXIndex = uiState.highlightXIndex,
                            isInitRange = isInitRange.value,
                            completeIsInitRange = {
                                isInitRange.value = false
                            },
                            chartColors = chartColors
                        )
                    }
                }
            )
        }

        WorkingState.Loading -> {
            // Fills the whole space while loading, whatever modifier the caller passed.
            LoadingView(modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * Runs once per chart, from the factory. The axis objects are set up before the renderers are
 * swapped in, because the new renderers are built on axisRight, xAxis and the right-axis
 * transformer.
 */
private fun CombinedChart.initSetting(chartColors: TrendComparisonChartColors) {
    // 圖表內容與邊界的最小間距。
    minOffset = 3f
    // Zero extra space on the left and 16 px on the right, added on top of minOffset.
    extraLeftOffset = 0f
    extraRightOffset = 16f
    setDrawGridBackground(false)
    setDrawBorders(false)
    // Shown only while the chart has no data, that is, before the first update assigns
    // CombinedData.
    setNoDataText("目前無法顯示資料")
    setNoDataTextColor(chartColors.noDataText)
    description.isEnabled = false
    legend.isEnabled = false
    // 雙擊放大與否相關
    isDoubleTapToZoomEnabled = false
    // Lets the library rescale Y to the visible entries as the chart scrolls. Fixed axis bounds
    // are still assigned in every update.
    isAutoScaleMinMaxEnabled = true
    setDragXEnabled(true)
    // 垂直滑動
    setDragYEnabled(false)
    isScaleYEnabled = false
    isScaleXEnabled = false
    // With both switches off, a highlight can appear only through updateLineChart or through a
    // drag while isHighlightPerDragEnabled is switched on there.
    isHighlightPerTapEnabled = false
    isHighlightPerDragEnabled = false

    // YAxis 左邊不顯示任何東西，只透過右邊展示
    axisLeft.apply {
        setDrawAxisLine(false)
        setDrawGridLines(false)
        setDrawLabels(false)
    }
    setDrawBorders(false)


    // 右邊的標籤顯示
    axisRight.apply {
        // Fixing the width at 44 keeps the plot width steady whatever the label text. The
        // formatter below returns blank labels, and the visible percentages come from limit-line
        // labels drawn on the right.
        minWidth = 44f
        maxWidth = 44f
        setDrawAxisLine(false)
        setDrawGridLines(false)
        setDrawLabels(true)
        setDrawLimitLinesBehindData(true)
        valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String = ""
        }
    }

    // 下方區塊顯示
    xAxis.apply {
        setDrawAxisLine(false)
        // 僅控制是否要顯示格線。
        setDrawGridLines(false)
        setDrawLabels(true)
        // X labels are blank too. Month and year text is drawn by bottom limit lines from
        // setLimitLines, and extraBottomOffset reserves 30 px below the plot for them.
        position = XAxis.XAxisPosition.BOTTOM_INSIDE
        setDrawLimitLinesBehindData(true)
    }

    // 控制底下 XLabel 顯示上顯示的 高度。
    extraBottomOffset = 30f
    xAxis.valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = ""
    }

    // 改變剛剛生成都是預設的 Renderer 轉換成自己的。
    renderer = CombineChartRendererV2(
        chart = this,
        animator = animator,
        viewPortHandler = viewPortHandler
    )

    // 右側 Y 軸與 X 軸改用自訂的 Renderer
    rendererRightYAxis = YAxisRendererV2(
        viewPortHandler = viewPortHandler,
        yAxis = axisRight,
        transformer = getTransformer(axisRight.axisDependency)
    )
    // The X renderer takes the right-axis transformer because every data set created by
    // createLineDataSet depends on the right axis.
    setXAxisRenderer(
        XAxisRendererV2(
            viewPortHandler = viewPortHandler,
            xAxis = xAxis,
            transformer = getTransformer(axisRight.axisDependency)
        )
    )
}

/**
 * Called from each AndroidView update. It sets the gesture mode, replaces the data, applies or
 * clears the highlight, recomputes both axes and their limit lines, sets the visible range, and
 * scrolls to the origin once per period. Then it redraws.
 */
private fun updateLineChart(
    isLongPressing: Boolean,
    xLabelSetting: TrendComparisonChartXAxisSetting?,
    xAxisLabelList: List<TrendComparisonChartXAxisLabel>,
    majorCommodityEntryList: List<Entry>,
    firstComparisonEntryList: List<Entry>,
    secondComparisonEntryList: List<Entry>,
    entryMaxX: Float,
    visibleYMin: Float?,
    visibleYMax: Float?,
    mainChart: CombinedChart,
    highlightXIndex: Float?,
    isInitRange: Boolean,
    completeIsInitRange: () -> Unit,
    chartColors: TrendComparisonChartColors
) {
    // 當長按的時候，直接強制為供 highlight 線使用，並且將 X 軸不可拉動。
    mainChart.isHighlightPerDragEnabled = isLongPressing
    // While a long press is active, panning is off, so finger movement only moves the highlight.
    mainChart.isDragXEnabled = isLongPressing.not()
    val majorLineDataSet: LineDataSet = createLineDataSet(
        chartColors = chartColors,
        entryList = majorCommodityEntryList,
        label = MAJOR_LINE_DATA_SET_LABEL,
        lineColor = ColorFFFFAFE9,
        isHighlight = true,
        isDrawMinMax = true
    )
    // The comparison lines cannot be highlighted and draw no min/max focus markers. The highlight
    // indicator and its X label therefore appear only on the major line.
    val rightAvgLineDataSet: LineDataSet = createLineDataSet(
        chartColors = chartColors,
        entryList = firstComparisonEntryList,
        label = FIRST_COMPARISON_LINE_DATA_SET_LABEL,
        lineColor = ColorFFD3CD39,
        isHighlight = false,
        isDrawMinMax = false
    )
    val leftAvgLineDataSet: LineDataSet = createLineDataSet(
        chartColors = chartColors,
        entryList = secondComparisonEntryList,
        label = SECOND_COMPARISON_LINE_DATA_SET_LABEL,
        lineColor = ColorFF4DD0E1,
        isHighlight = false,
        isDrawMinMax = false
    )
    // A new CombinedData replaces the old one on each call. That is why the highlight below has to
    // be set again every time.
    mainChart.data = CombinedData().apply {
        setData(
            LineData(
                majorLineDataSet,
                rightAvgLineDataSet,
                leftAvgLineDataSet
            )
        )
        setDrawValues(false)
    }

    // 依據 highlightXIndex 設定或清除 highlight
    if (highlightXIndex == null || highlightXIndex < 0f) {
        mainChart.highlightValue(null)
    } else {
        // Highlights by X on the major line with Y left as NaN. The gesture callbacks and the
        // value listener feed this X back through uiState.
        mainChart.highlightByLabel(highlightXIndex, MAJOR_LINE_DATA_SET_LABEL)
    }

    // 上面的部分其實就只是塞資料。下面才是有對應到實際繪圖上的顯示
    // y 軸上的設定
    mainChart.axisRight.apply {
        // If the scale gives a null bound, 0 is used for it. When both are null, the axis
        // collapses to 0..0.
        val yAxisScale = TrendComparisonChartYAxisScale.compute(
            yMin = visibleYMin,
            yMax = visibleYMax
        )
        resetAxisMaximum()
        resetAxisMinimum()
        axisMaximum = yAxisScale.axisMax ?: 0f
        axisMinimum = yAxisScale.axisMin ?: 0f
        // Old limit lines are removed first, because addLimitLine appends and would otherwise pile
        // up across updates. The X axis does the same below.
        removeAllLimitLines()
        addPriceQuoteChangedLimitLines(
            labels = yAxisScale.labels,
            chartColors = chartColors
        )
    }

    // x 軸初始設定
    mainChart.xAxis.apply {
        axisMinimum = 0f
        // Leaves half a unit of room after the last entry, with a floor of 1. For example,
        // entryMaxX 20 gives 20.5, while 0 or any negative value gives 1.
        axisMaximum = (entryMaxX + 0.5f).coerceAtLeast(minimumValue = 1f)
        removeAllLimitLines()
        setLimitLines(
            chartColors = chartColors,
            xAxisLabelList = xAxisLabelList,
            xLabelSetting = xLabelSetting
        )
        valueFormatter = getCustomLabelFormatter()
    }

    // 可視範圍最多為 entryMaxX，最少為 1。
    mainChart.setVisibleXRange(entryMaxX, 1f)
    // 不履行的話，不會 redraw，並且會有不精準的情況。
    mainChart.notifyDataSetChanged()
    // Scrolls to the origin only while the flag is set, then clears it. Later updates in the same
    // period keep the user's scroll position.
    if (entryMaxX >= 0 && isInitRange) {
        // 初次顯示時移動到起點
        mainChart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)
        completeIsInitRange.invoke()
    }
    mainChart.invalidate()
}

/**
 * Compares each label with the one before it and adds a bottom limit line at the label's index
 * only where the year or month changes and the setting asks for that level. The first label has no
 * previous label, so it never gets a line. Nothing is drawn when the setting is null.
 */
private fun XAxis.setLimitLines(
    chartColors: TrendComparisonChartColors,
    xAxisLabelList: List<TrendComparisonChartXAxisLabel>,
    xLabelSetting: TrendComparisonChartXAxisSetting?
) {
    if (xLabelSetting == null) {
        return
    }
    xAxisLabelList.forEachIndexed { index, xAxisLabel ->
        val lastXAxis: TrendComparisonChartXAxisLabel? =
            xAxisLabelList.getOrNull(index - 1)
        lastXAxis?.let {
            val lastMonthIndex: Int = lastXAxis.date.get(Calendar.MONTH)
            val lastYear: Int = lastXAxis.date.get(Calendar.YEAR)
            val monthIndex: Int = xAxisLabel.date.get(Calendar.MONTH)
            val year: Int = xAxisLabel.date.get(Calendar.YEAR)

            // 是否有需要顯示自訂底部 x 軸 label
            val content: String? = if (year > lastYear) {
                val dateText = xAxisLabel.date.time.formatToString("yyyy")
                if (xLabelSetting.label == TrendComparisonChartXAxisLabelType.Year
                    || xLabelSetting.isNeedCrossYear
                    || xLabelSetting.cycle == TrendComparisonChartXAxisCycle.Year
                ) {
                    dateText
                } else {
                    null
                }
            } else if (monthIndex > lastMonthIndex) {
                val dateText = xAxisLabel.date.time.formatToString("MM")
                // && binds tighter than ||, so the OddMonth clause is a single test.
                // Calendar.MONTH counts from 0, so indexes 0, 2 and 4 (January, March, May) pass
                // it.
                if (xLabelSetting.label == TrendComparisonChartXAxisLabelType.Month
                    || xLabelSetting.cycle == TrendComparisonChartXAxisCycle.Month
                    || xLabelSetting.cycle == TrendComparisonChartXAxisCycle.OddMonth && monthIndex % 2 == 0
                ) {
                    dateText
                } else {
                    null
                }
            } else {
                // A label in the same month and year as the previous one adds no line.
                null
            }
            if (content != null) {
                addLimitLine(
                    createLimitLineV2(
                        chartColors = chartColors,
                        limit = xAxisLabel.index,
                        label = content,
                        xPosition = LimitLineV2.LimitLabelPosition.BOTTOM,
                    )
                )
            }
        }
    }
}


/**
 * Draws one horizontal limit line per label value, with its text on the right. The text comes from
 * toNumberFormat with two decimal places and RoundingMode.DOWN, plus "%". The 0.0 line is dashed
 * and all the others are solid.
 */
private fun YAxis.addPriceQuoteChangedLimitLines(
    labels: List<Double>,
    chartColors: TrendComparisonChartColors
) {
    labels.forEach { percentage ->
        addLimitLine(
            createLimitLineV2(
                chartColors = chartColors,
                limit = percentage.toFloat(),
                label = percentage.toNumberFormat(
                    decimalPointFillZeroCount = 2,
                    decimalPointPlaceholderCount = 2,
                    roundingMode = RoundingMode.DOWN
                ) + "%",
                isNeedDash = percentage == 0.0,
                yPosition = LimitLineV2.LimitLabelPosition.RIGHT,
                offsetX = 10f,
                labelBackgroundSetting = LimitLineV2.LimitLabelBackground(
                    backgroundColor = chartColors.limitLabelBackground
                )
            )
        )
    }
}

/**
 * create limit line v2
 *
 * @param chartColors color scheme
 * @param limit limit
 * @param label label
 * @param isNeedDash need dash
 * @param xPosition label position on the X axis
 * @param yPosition label position on the Y axis
 * @param offsetY label Y-Offset
 * @param offsetX label X-Offset
 * @param labelBackgroundSetting label background
 */
private fun createLimitLineV2(
    chartColors: TrendComparisonChartColors,
    limit: Float,
    label: String,
    isNeedDash: Boolean = false,
    xPosition: LimitLineV2.LimitLabelPosition? = null,
    yPosition: LimitLineV2.LimitLabelPosition? = null,
    offsetY: Float = 5f,
    offsetX: Float = 5f,
    labelBackgroundSetting: LimitLineV2.LimitLabelBackground? = null,
): LimitLineV2 {
    // The label positions are set only when given, so the LimitLineV2 defaults stay in place
    // otherwise. X-axis lines pass only xPosition, and Y-axis lines pass only yPosition.
    return LimitLineV2(
        limit = limit,
        label = label
    ).also {
        if (xPosition != null) {
            it.xAxisLabelPosition = xPosition
        }
        if (yPosition != null) {
            it.yAxisLabelPosition = yPosition
        }
        // Solid lines use the grid color. Dashed lines use 10 px dashes with 5 px gaps and phase
        // 0, in the dashed grid color.
        if (isNeedDash.not()) {
            it.setLineColor(chartColors.gridLine)
        } else {
            it.enableDashedLine(10f, 5f, 0f)
            it.setLineColor(chartColors.dashedGridLine)
        }
        it.setTextColor(chartColors.axisText)
        it.setTextSize(11f)
        it.setLineWidth(1.5f)
        // 標籤位移與背景設定
        it.setYOffset(offsetY)
        it.setXOffset(offsetX)
        it.labelBackground = labelBackgroundSetting
    }
}

/**
 * Blank axis values, together with data-driven highlight text. The X label shows the entry date as
 * yyyy/MM/dd, or "" when the entry carries no TrendComparisonChartEntryData or no date.
 */
private fun getCustomLabelFormatter(): CustomValueFormatter = object : CustomValueFormatter() {
    override fun getFormattedValue(value: Float): String = ""

    override fun getHighlightLabel(entry: Entry): String {
        return (entry.data as? TrendComparisonChartEntryData)?.date?.time?.formatToString(
            transformFormat = "yyyy/MM/dd"
        ) ?: ""
    }

    override fun getDataSetLabel(entry: Entry): String {
        // A missing commodity falls back to EmptyCommodity, and the price is passed on as is, even
        // when it is null.
        val entryData = entry.data as? TrendComparisonChartEntryData
        return (entryData?.commodity ?: EmptyCommodity()).toClosePriceFormat(entryData?.price)
    }
}

/**
 * Builds the Highlight that a CombinedChart needs from an X value and a data-set label. It needs
 * two indexes: the set's position inside its LineData, BarData or CandleData, and that sub-data's
 * position inside the CombinedData. With only LineData set, both come out as 0 for the major line.
 * It does nothing when no set matches.
 */
private fun CombinedChart.highlightByLabel(highlightedX: Float, label: String) {
    // 建立 highlight 後，找尋對應的資料
    val dataSet: IBarLineScatterCandleBubbleDataSet<out Entry>? =
        data?.getDataSetByLabel(label, false)
    if (dataSet != null) {
        // dataIndex：資料集在所屬資料中的索引；dataSetIndex：所屬資料在 combined data 中的索引
        val dataSetIndex: Int
        val dataIndex: Int
        when (dataSet) {
            is LineDataSet -> {
                // Falls back to 0 when the chart has no line data.
                dataIndex = getLineData()?.getIndexOfDataSet(dataSet) ?: 0
                // check for line
                dataSetIndex = (getData() as CombinedData)
                    .getDataIndex(getLineData() as ChartData<*>?)
            }

            is BarDataSet -> {
                dataIndex = getBarData()?.getIndexOfDataSet(dataSet) ?: 0
                // check bar
                dataSetIndex = (getData() as CombinedData)
                    .getDataIndex(getBarData() as ChartData<*>?)
            }

            is CandleDataSet -> {
                dataIndex = getCandleData()?.getIndexOfDataSet(dataSet) ?: 0
                // check candle
                dataSetIndex = (getData() as CombinedData)
                    .getDataIndex(getCandleData() as ChartData<*>?)
            }

            else -> {
                dataSetIndex = -1
                dataIndex = -1
            }
        }
        // Unsupported set types give -1 and are skipped. So is a sub-data that getDataIndex cannot
        // find.
        if (dataSetIndex != -1) {
            // The third constructor argument is the set index within its sub-data. setDataIndex
            // then records which sub-data of the combined chart it belongs to.
            Highlight(highlightedX, Float.NaN, dataIndex).apply {
                // 只分辨出目前會有的 line/bar/candle 圖表，依據不同種的資料集寫入確定的 combined chart 資料集索引
                setDataIndex(dataSetIndex)
                highlightValue(this)
            }
        }
    }
}

/**
 * A single isHighlight flag switches the highlight, the vertical indicator, the label and the
 * X-axis label on or off together, so only the major line shows them. The focus settings are
 * always built, but they are drawn only when isDrawFocus is true. The right-axis dependency
 * matches the transformer given to the axis renderers.
 */
private fun createLineDataSet(
    chartColors: TrendComparisonChartColors,
    entryList: List<Entry>,
    label: String,
    lineColor: Color,
    isHighlight: Boolean,
    isDrawMinMax: Boolean
): LineDataSetV2 {
    return LineDataSetV2(entryList, label).apply {
        lineWidth = 1.5f
        color = lineColor.toArgb()
        isHighlightEnabled = isHighlight
        highLightColor = chartColors.highlight
        highlightLineWidth = 1f
        isDrawLabel = isHighlight
        // 僅顯示一條線。
        setDrawVerticalHighlightIndicator(isHighlight)
        setDrawHorizontalHighlightIndicator(false)
        isDrawAxisRightLabel = false
        isDrawXAxisLabel = isHighlight
        xLabelBackgroundColor = chartColors.highlightLabelBackground
        xLabelTextColor = chartColors.highlightLabelText
        setDrawCircles(false)
        setDrawValues(false)
        isDrawFocus = isDrawMinMax
        focusMinSetting = FocusMaxMinSetting(
                isDrawFocusMaxMin = true,
                isDrawFocusLine = false,
                focusLineColor = chartColors.focusLine,
                focusTextColor = chartColors.focusText
            )
        focusMaxSetting = FocusMaxMinSetting(
                isDrawFocusMaxMin = true,
                isDrawFocusLine = false,
                focusLineColor = chartColors.focusLine,
                focusTextColor = chartColors.focusText
            )
        axisDependency = YAxis.AxisDependency.RIGHT
        valueFormatter = getCustomLabelFormatter()
    }
}
