/*
 * Draws an intraday price line chart above a volume bar chart, both MPAndroidChart views hosted
 * through AndroidView, plus an optional price-limit button and an optional per-price volume chart
 * under the line. Each chart is built once in factory and gets its data, axes and limit lines
 * again in update. The line chart and the per-price chart share one price range, taken from
 * priceAxisRange or from realtimePriceAxisRange, so they align. Highlights leave through
 * onHighlight and return as highlightXIndex, which both charts apply, so the two stay in step.
 * With per-price bars and a selection callback, a LaunchedEffect moves long-press handling to the
 * per-price chart.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimechart

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.ColorUtils
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.LimitLineV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.BarDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.YAxisV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.CustomValueFormatter
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.groupprice.GroupPriceBarDataSet
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.groupprice.GroupPriceChartRenderer
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.groupprice.GroupPriceChartTouchListener
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.BarChartRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.LineChartRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.XAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.YAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.eventlabel.EventLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.focusmaxmin.LineFocusMaxMinLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.circle.HighlightCircleRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.BarHighlightLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.LineHighlightLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer.SymmetryYAxisRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartKeyPriceLine
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiType
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartVolumeType
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartXAxisLabel
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeGroupPriceBar
import com.privovio.publicfeature.ui.foundation.component.twstockprice.TwStockTick
import com.privovio.publicfeature.ui.foundation.theme.chartColorOrDefault
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.util.Date
import java.math.RoundingMode

/** 最高、最低價標籤文字大小 */
private const val MAX_MIN_LABEL_TEXT_SIZE = 30F

/** 價格 Y 軸寬度 */
private const val PRICE_Y_AXIS_WIDTH = 45F

/** X 軸日期分隔線顯示格式 */
private const val DATE_LABEL_PATTERN = "M/dd"

/** X 軸小時分隔線預設格式 */
private const val HOUR_LABEL_PATTERN_PADDED = "HH"

/** 預覽用圖表總點數 */
private const val PREVIEW_FULL_COUNT = 275

/** 預覽用一分鐘毫秒數 */
private const val PREVIEW_MINUTE_IN_MILLIS = 60 * 1000

/** 價格 Y 軸標籤數 */
private const val PRICE_Y_AXIS_LABEL_COUNT = 3

/** 量能 Y 軸標籤數 */
private const val VOLUME_Y_AXIS_LABEL_COUNT = 3

/** 量能圖上方額外間距 */
private const val VOLUME_CHART_EXTRA_TOP_OFFSET = 8f

/** 一小時有幾分鐘 */
private const val MINUTES_PER_HOUR = 60

/** 漲跌幾%為圖表上限 */
private const val PRICE_LIMIT_RATIO = 0.1F

/**
 * Label of the one-entry data set that draws the latest-price dot; the line chart's legend is
 * disabled, so it never appears on screen.
 */
private const val LATEST_POINT_DATA_SET_LABEL = "latestPoint"
/**
 * Default heights for the price and volume areas; callers can override both through
 * priceChartHeight and volumeChartHeight.
 */
private val PRICE_CHART_HEIGHT = 173.5.dp
private val VOLUME_CHART_HEIGHT = 85.5.dp

/** 醒目點圓形半徑 */
private const val LATEST_POINT_RADIUS = 3f

/** 關鍵價格虛線線段長度 */
private const val KEY_PRICE_DASH_LENGTH = 6f
/** 關鍵價格虛線間隔長度 */
private const val KEY_PRICE_DASH_SPACE = 4f

/** 分價量資料集名稱 */
private const val GROUP_PRICE_DATA_SET_LABEL = "groupPrice"
/** 分價量柱寬占最小價差的比例 */
private const val GROUP_PRICE_BAR_WIDTH_RATIO = 0.7f
/** 分價量柱寬上限：價格區間的幾分之一 */
private const val GROUP_PRICE_MAX_GAP_DIVISOR = 11f
/** 分價量座標軸最大值放大比例分子 */
private const val GROUP_PRICE_LENGTH_NUMERATOR = 306f
/** 分價量座標軸最大值放大比例分母 */
private const val GROUP_PRICE_LENGTH_DENOMINATOR = 270f
/** 分價量圖觸發拖移的距離 */
private const val GROUP_PRICE_DRAG_TRIGGER_DISTANCE = 3f
/** 分價量高亮色 alpha（0~1） */
private const val GROUP_PRICE_HIGHLIGHT_ALPHA = 0.7f
/** 分價量高亮 alpha（0~255） */
private const val GROUP_PRICE_HIGHLIGHT_PAINT_ALPHA = 255
/** 分價量柱狀顏色 alpha（0~1） */
private const val GROUP_PRICE_BAR_ALPHA = 0.22f

/** 次要收盤線 alpha（0~255） */
private const val SECONDARY_LINE_ALPHA = 102

/** 次要收盤線寬 */
private const val SECONDARY_LINE_WIDTH = 1f

/**
 * 走勢圖與量能圖
 *
 * @param modifier [Modifier]
 * @param priceDecimalCount 價格小數位數；未帶入則使用預設格式
 * @param volumeUnitLabel 量能單位文字；未帶入則使用 [RealtimeChartVolumeType] 的預設單位
 * @param groupPriceBars 分價量資料；空集合即不顯示
 * @param priceAxisRange 價格座標軸強制範圍；未帶入則依資料計算
 * @param onSelectGroupPrice 分價量長按選取回呼；null 時分價量圖不可互動
 * @param hourLabelPattern X 軸小時分隔線標籤格式
 * @param dayLabelList X 軸日期分隔線資料；非空即以日期取代小時
 * */
@Composable
fun RealtimeAndVolumeChartView(
    realtimeChartFullCount: Float,
    xAxisLabelList: List<RealtimeChartXAxisLabel>,
    uiType: RealtimeChartUiType,
    referencePrice: Float?,
    closePriceEntryList: List<Entry>,
    secondaryClosePriceEntryList: List<Entry> = emptyList(),
    averagePriceEntryList: List<Entry>,
    volumeBarEntryList: List<BarEntry>,
    volumeType: RealtimeChartVolumeType,
    highlightXIndex: Float?,
    onHighlight: (Float?) -> Unit,
    onClickPriceLimit: ((RealtimeChartUiType) -> Unit)?,
    modifier: Modifier = Modifier,
    limitUpPrice: Float? = null,
    limitDownPrice: Float? = null,
    keyPriceLines: List<RealtimeChartKeyPriceLine> = emptyList(),
    isLatestPointVisible: Boolean = false,
    highestPrice: Float? = null,
    lowestPrice: Float? = null,
    priceDecimalCount: Int? = null,
    volumeUnitLabel: String? = null,
    groupPriceBars: List<RealtimeGroupPriceBar> = emptyList(),
    priceChartHeight: Dp = PRICE_CHART_HEIGHT,
    volumeChartHeight: Dp = VOLUME_CHART_HEIGHT,
    priceAxisRange: ClosedFloatingPointRange<Float>? = null,
    onSelectGroupPrice: ((RealtimeGroupPriceBar?) -> Unit)? = null,
    hourLabelPattern: String = HOUR_LABEL_PATTERN_PADDED,
    dayLabelList: List<RealtimeChartXAxisLabel> = emptyList(),
) {
    // BottomStart alignment places the optional price-limit image over the bottom-left corner of
    // the stacked charts, on top of the column.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomStart
    ) {
        //走勢、量能
        RealtimeAndVolumeChartColumn(
            realtimeChartFullCount = realtimeChartFullCount,
            xAxisLabelList = xAxisLabelList,
            uiType = uiType,
            referencePrice = referencePrice,
            closePriceEntryList = closePriceEntryList,
            secondaryClosePriceEntryList = secondaryClosePriceEntryList,
            averagePriceEntryList = averagePriceEntryList,
            volumeBarEntryList = volumeBarEntryList,
            volumeType = volumeType,
            highlightXIndex = highlightXIndex,
            onHighlight = onHighlight,
            limitUpPrice = limitUpPrice,
            limitDownPrice = limitDownPrice,
            keyPriceLines = keyPriceLines,
            isLatestPointVisible = isLatestPointVisible,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            priceDecimalCount = priceDecimalCount,
            volumeUnitLabel = volumeUnitLabel,
            groupPriceBars = groupPriceBars,
            priceChartHeight = priceChartHeight,
            volumeChartHeight = volumeChartHeight,
            priceAxisRange = priceAxisRange,
            onSelectGroupPrice = onSelectGroupPrice,
            hourLabelPattern = hourLabelPattern,
            dayLabelList = dayLabelList
        )

        //漲跌停按鈕
        if (onClickPriceLimit != null) {
            // Shown only when onClickPriceLimit is non-null; each click passes the uiType
            // currently displayed.
            Image(
                modifier = Modifier
                    .padding(start = 5.dp, bottom = 9.dp)
                    .clickable { onClickPriceLimit(uiType) },
                painter = painterResource(
                    id = R.drawable.public_feature_ui_price_limit
                ),
                contentDescription = null
            )
        }
    }
}

/**
 * Stacks the price area, which holds the optional per-price chart under the line chart in one Box,
 * above the volume chart. Theme colors are turned into ARGB ints because the chart views and data
 * sets take Android color ints. The line chart redraws only when a list of its inputs differs by
 * equals from the last list drawn. Colors and onHighlight are not in that list, so they reach the
 * line chart only together with a change to a keyed value.
 */
@Composable
private fun RealtimeAndVolumeChartColumn(
    realtimeChartFullCount: Float,
    xAxisLabelList: List<RealtimeChartXAxisLabel>,
    uiType: RealtimeChartUiType,
    referencePrice: Float?,
    closePriceEntryList: List<Entry>,
    secondaryClosePriceEntryList: List<Entry> = emptyList(),
    averagePriceEntryList: List<Entry>,
    volumeBarEntryList: List<BarEntry>,
    volumeType: RealtimeChartVolumeType,
    highlightXIndex: Float?,
    onHighlight: (Float?) -> Unit,
    modifier: Modifier = Modifier,
    limitUpPrice: Float? = null,
    limitDownPrice: Float? = null,
    keyPriceLines: List<RealtimeChartKeyPriceLine> = emptyList(),
    isLatestPointVisible: Boolean = false,
    highestPrice: Float? = null,
    lowestPrice: Float? = null,
    priceDecimalCount: Int? = null,
    volumeUnitLabel: String? = null,
    groupPriceBars: List<RealtimeGroupPriceBar> = emptyList(),
    priceChartHeight: Dp = PRICE_CHART_HEIGHT,
    volumeChartHeight: Dp = VOLUME_CHART_HEIGHT,
    priceAxisRange: ClosedFloatingPointRange<Float>? = null,
    onSelectGroupPrice: ((RealtimeGroupPriceBar?) -> Unit)? = null,
    hourLabelPattern: String = HOUR_LABEL_PATTERN_PADDED,
    dayLabelList: List<RealtimeChartXAxisLabel> = emptyList(),
) {
    // The end and bottom padding wrap both charts, so they share the same right edge and their x
    // axes line up.
    Column(
        modifier = modifier.padding(end = 9.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val colors = LocalExtensionColorScheme.current
        val priceGoUpColor = colors.textAndIconRise.toArgb()
        val priceGoDownColor = colors.textAndIconFall.toArgb()
        val borderColor = colors.borderPrimary.toArgb()
        val flatColor = colors.textAndIconPrimary.toArgb()
        // Key price lines pick from this list by their colorIndex, which updateLineChart clamps to
        // the list's bounds.
        val keyPriceLineColors = keyPriceLineColors().map { it.toArgb() }
        val averagePriceColor = colors.textAndIconPrimary.toArgb()
        val maxMinLabelTextColor = colors.textAndIconPrimary.toArgb()
        val volumeBarColor = colors.chartColorOrDefault(2).toArgb()
        val highlightColor = colors.borderInverse.toArgb()
        val axisTextColor = colors.textAndIconSecondary.toArgb()
        // The volume axis text color comes from volumeType, so each volume type chooses its own
        // label color from the scheme.
        val volumeAxisTextColor = volumeType.axisLabelColor(colors).toArgb()
        //分價量圖：買賣半透明色與高亮色
        val groupPriceBidColor = colors.textAndIconFall.copy(alpha = GROUP_PRICE_BAR_ALPHA).toArgb()
        // Bid and ask bars use the fall and rise colors at 0.22 alpha, and their highlighted forms
        // use 0.7 alpha, so a selected bar stands out against the translucent ones.
        val groupPriceAskColor = colors.textAndIconRise.copy(alpha = GROUP_PRICE_BAR_ALPHA).toArgb()
        val groupPriceBidHighlightColor =
            colors.textAndIconFall.copy(alpha = GROUP_PRICE_HIGHLIGHT_ALPHA).toArgb()
        val groupPriceAskHighlightColor =
            colors.textAndIconRise.copy(alpha = GROUP_PRICE_HIGHLIGHT_ALPHA).toArgb()

        //分價量圖與走勢圖疊在同一區塊，分價量圖在下層
        var groupPriceChart by remember { mutableStateOf<HorizontalBarChart?>(null) }
        // Both chart references are Compose state set from the AndroidView factories. Assigning
        // them changes the LaunchedEffect keys, so the touch hand-off runs once both views exist.
        var priceChart by remember { mutableStateOf<LineChart?>(null) }
        // 記錄上次繪製的走勢資料，資料未變動時不重畫 LineChart
        val lineChartDataKey = remember { LineChartDataKeyHolder() }

        //有選取回呼時，由分價量圖接手長按並連動走勢圖
        val hasGroupPriceBars = groupPriceBars.isNotEmpty()
        // Restarts whenever a chart instance appears, the callback instance changes, or the
        // per-price bars switch between empty and non-empty. A caller that passes a new lambda on
        // each recomposition therefore reruns it each time, and each rerun only reapplies the same
        // settings.
        LaunchedEffect(groupPriceChart, priceChart, onSelectGroupPrice, hasGroupPriceBars) {
            val groupChart = groupPriceChart
            val linePriceChart = priceChart
            // The hand-off needs all four: both views created, a callback present and at least one
            // bar. The touch listener is reached with an as? cast, so a chart with another
            // listener skips the assignment, yet the line chart's touch is still turned off.
            if (groupChart != null && linePriceChart != null && onSelectGroupPrice != null && hasGroupPriceBars) {
                (groupChart.onTouchListener as? GroupPriceChartTouchListener)
                    ?.longPressHandleChart = linePriceChart
                //觸控改由分價量圖處理，走勢圖本身停用觸控
                linePriceChart.setTouchEnabled(false)
            } else {
                // When any condition is missing, touch on the line chart is restored, so its own
                // long-press highlight from setLongPressHighlight works again after the bars go
                // away or the callback is removed.
                linePriceChart?.setTouchEnabled(true)
            }
        }

        //走勢（含分價量）
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(priceChartHeight),
            contentAlignment = Alignment.TopStart
        ) {
            //分價量圖
            if (groupPriceBars.isNotEmpty()) {
                //與折線圖使用同一價格座標範圍
                val (chartMaxY, chartMinY) = priceAxisRange?.let { it.endInclusive to it.start }
                    ?: realtimePriceAxisRange(
                        uiType = uiType,
                        referencePrice = referencePrice ?: 0f,
                        closePriceEntryList = closePriceEntryList,
                        secondaryClosePriceEntryList = secondaryClosePriceEntryList,
                        limitUpPrice = limitUpPrice,
                        limitDownPrice = limitDownPrice,
                        keyPriceLines = keyPriceLines,
                    )
                // Declared before the line chart in the same Box, so it is drawn beneath it. The
                // factory stores the instance in groupPriceChart, which triggers the
                // LaunchedEffect. The range computed above uses 0 for a missing referencePrice,
                // the same value updateLineChart receives.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        getGroupPriceChart(context).also { groupPriceChart = it }
                    },
                    update = { chart ->
                        updateGroupPriceChart(
                            chart = chart,
                            bars = groupPriceBars,
                            priceMax = chartMaxY,
                            priceMin = chartMinY,
                            bidColor = groupPriceBidColor,
                            askColor = groupPriceAskColor,
                            bidHighlightColor = groupPriceBidHighlightColor,
                            askHighlightColor = groupPriceAskHighlightColor,
                            onSelectGroupPrice = onSelectGroupPrice
                        )
                    }
                )
            }
            //折線圖疊在分價量圖上方
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    getLineChart(
                        context = context,
                        borderColor = borderColor,
                        axisTextColor = axisTextColor
                    ).also {
                        // Storing the view in state lets the LaunchedEffect pair it with the
                        // per-price chart.
                        priceChart = it
                        // The gesture listener is attached only here, so it keeps the onHighlight
                        // given when the view was created. updateLineChart separately installs a
                        // value-selected listener that uses the current onHighlight on each
                        // redraw.
                        setLongPressHighlight(it, onHighlight)
                    }
                },
                update = { lineChart ->
                    //只在走勢相關資料變動時才重畫
                    val lineChartDataKeyValue = listOf<Any?>(
                        uiType, referencePrice, realtimeChartFullCount, xAxisLabelList,
                        closePriceEntryList, secondaryClosePriceEntryList, averagePriceEntryList,
                        highlightXIndex, limitUpPrice, limitDownPrice, keyPriceLines,
                        priceAxisRange, hourLabelPattern, dayLabelList, isLatestPointVisible,
                        highestPrice, lowestPrice, priceDecimalCount
                    )
                    if (lineChartDataKey.value == lineChartDataKeyValue) return@AndroidView
                    lineChartDataKey.value = lineChartDataKeyValue
                    updateLineChart(
                        uiType = uiType,
                        referencePrice = referencePrice ?: 0f,
                        realtimeChartFullCount = realtimeChartFullCount,
                        xAxisLabelList = xAxisLabelList,
                        closePriceEntryList = closePriceEntryList,
                        secondaryClosePriceEntryList = secondaryClosePriceEntryList,
                        averagePriceEntryList = averagePriceEntryList,
                        priceGoUpColor = priceGoUpColor,
                        priceGoDownColor = priceGoDownColor,
                        borderColor = borderColor,
                        flatColor = flatColor,
                        averagePriceColor = averagePriceColor,
                        highlightColor = highlightColor,
                        axisTextColor = axisTextColor,
                        maxMinLabelTextColor = maxMinLabelTextColor,
                        lineChart = lineChart,
                        highlightXIndex = highlightXIndex,
                        onHighlight = onHighlight,
                        limitUpPrice = limitUpPrice,
                        limitDownPrice = limitDownPrice,
                        keyPriceLines = keyPriceLines,
                        keyPriceLineColors = keyPriceLineColors,
                        isLatestPointVisible = isLatestPointVisible,
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                        priceDecimalCount = priceDecimalCount,
                        priceAxisRange = priceAxisRange,
                        hourLabelPattern = hourLabelPattern,
                        dayLabelList = dayLabelList
                    )
                }
            )
        }

        //量能
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .height(volumeChartHeight),
            factory = { context ->
                getBarChart(
                    context = context,
                    borderColor = borderColor,
                    axisTextColor = axisTextColor,
                    volumeAxisTextColor = volumeAxisTextColor,
                    volumeType = volumeType,
                    volumeBarColor = volumeBarColor
                ).also {
                    // The volume chart gets the same long-press gating. Its update has no data
                    // key, so updateBarChart runs on every recomposition.
                    setLongPressHighlight(it, onHighlight)
                }
            },
            update = { barChart ->
                updateBarChart(
                    realtimeChartFullCount = realtimeChartFullCount,
                    xAxisLabelList = xAxisLabelList,
                    barChart = barChart,
                    volumeBarEntryList = volumeBarEntryList,
                    volumeType = volumeType,
                    borderColor = borderColor,
                    highlightColor = highlightColor,
                    axisTextColor = axisTextColor,
                    volumeAxisTextColor = volumeAxisTextColor,
                    volumeBarColor = volumeBarColor,
                    highlightXIndex = highlightXIndex,
                    volumeUnitLabel = volumeUnitLabel,
                    onHighlight = onHighlight,
                    hourLabelPattern = hourLabelPattern,
                    dayLabelList = dayLabelList
                )
            }

        )
    }
}

//走勢
private fun getLineChart(
    context: Context,
    borderColor: Int,
    axisTextColor: Int
) = LineChart(context).apply {
    //y軸keyvalue設定
    val yAxis = axisLeft
    // Forces seven evenly spaced labels (3 × 2 + 1) on the built-in left axis. updateLineChart
    // later installs a separate YAxisV2 with its own renderer, which asks for 3 labels.
    yAxis.setLabelCount(PRICE_Y_AXIS_LABEL_COUNT * 2 + 1, true)
    // Setting the min and max width to the same value pins the axis at PRICE_Y_AXIS_WIDTH. The
    // per-price chart uses that same constant as its left offset, so both plot areas start at the
    // same x.
    yAxis.setMaxWidth(PRICE_Y_AXIS_WIDTH)
    yAxis.setMinWidth(PRICE_Y_AXIS_WIDTH)
    yAxis.setDrawGridLines(false)

    // Only the left axis is used. Description and legend are hidden, and minOffset 0 lets the plot
    // reach the view edges, keeping the stacked charts' bounds alike.
    axisRight.isEnabled = false
    description.isEnabled = false
    legend.isEnabled = false
    minOffset = 0f

    // Replaces the default renderer with one that hands highlight labels, highlight circles,
    // max/min focus labels and event labels to helper delegates that share this chart's view port
    // handler.
    val lineChartRender = LineChartRendererV2(
        highlightWithLabelRenderer = LineHighlightLabelRendererDelegate(
            chart = this,
            viewPortHandler = viewPortHandler
        ),
        highlightWithCircleRenderer = HighlightCircleRendererDelegate(dataProvider = this),
        focusMaxMinLabelRenderer = LineFocusMaxMinLabelRendererDelegate(
            chart = this,
            viewPortHandler = viewPortHandler
        ),
        eventLabelRenderer = EventLabelRendererDelegate(
            chart = this,
            viewPortHandler = viewPortHandler
        ),
        chart = this,
        animator = animator,
        viewPortHandler = viewPortHandler
    )
    renderer = lineChartRender
    //設定邊框顏色
    setBorderColor(borderColor)
    setDrawBorders(true)

    // Scaling and pinch are off, so the x range stays at the full slot count set in
    // updateLineChart.
    setScaleEnabled(false)
    setPinchZoom(false)

    //X軸keyvalue設定
    val xAxis = this.xAxis
    // The custom x-axis renderer uses the left axis transformer, the same one that maps data
    // values, so separators fall at the data's x positions.
    setXAxisRenderer(
        XAxisRendererV2(
            viewPortHandler,
            this.xAxis,
            getTransformer(axisLeft.axisDependency)
        )
    )
    // The line chart shows no x tick labels. Hour or day separators, with their text, are added as
    // limit lines in updateLineChart.
    xAxis.setDrawGridLines(false)
    xAxis.setDrawLabels(false)
}

/**
 * Formats prices for axis labels and focus labels. realtimePriceAxisRange also calls it with no
 * decimal count and parses the text back into a Float.
 */
private fun lineChartValueFormat(v: Float, decimalCount: Int? = null): String {
    //未指定小數位數時沿用台股收盤價格式
    return when (decimalCount) {
        null -> v.toDouble().toTwClosePriceFormat()
        else -> v.toDouble().toNumberFormat(
            decimalPointPlaceholderCount = decimalCount,
            decimalPointFillZeroCount = decimalCount
        )
    }
}

//量能
private fun getBarChart(
    context: Context,
    borderColor: Int,
    axisTextColor: Int,
    volumeAxisTextColor: Int,
    volumeType: RealtimeChartVolumeType,
    volumeBarColor: Int
) = BarChart(context).apply {
    //y軸keyvalue設定
    val yAxis = axisLeft
    // This color is replaced by volumeBarColor a few statements below. updateBarChart sets
    // volumeAxisTextColor on every update, so that color is the one shown after the first update.
    yAxis.textColor = volumeAxisTextColor
    // Only volume types flagged isUnitLabelAlignedToAxisBottom get the renderer that aligns the
    // bottom label with the axis line. That bottom label is the unit text that updateBarChart's
    // formatter returns for 0.
    if (volumeType.isUnitLabelAlignedToAxisBottom) {
        setRendererLeftYAxis(
            YAxisRendererV2(
                viewPortHandler,
                yAxis,
                getTransformer(yAxis.axisDependency),
                isBottomLabelAlignedToAxisLine = true
            )
        )
    }
    // Volume starts at zero, and each update sets the maximum from the largest bar. With three
    // forced labels the ticks are 0, half the max and the max, e.g. 0, 400 and 800 for a max of
    // 800.
    yAxis.axisMinimum = 0f
    yAxis.maxWidth = PRICE_Y_AXIS_WIDTH
    yAxis.minWidth = PRICE_Y_AXIS_WIDTH
    yAxis.setLabelCount(VOLUME_Y_AXIS_LABEL_COUNT, true)
    yAxis.textColor = volumeBarColor
    axisRight.isEnabled = false
    description.isEnabled = false
    legend.isEnabled = false
    minOffset = 0f
    // The extra top offset leaves room above the plot, because spaceTop 0 puts the largest bar and
    // the top label right at the top edge.
    extraTopOffset = VOLUME_CHART_EXTRA_TOP_OFFSET

    // Custom bar renderer that draws highlight labels through a delegate bound to this chart.
    val mBarChartRenderer = BarChartRendererV2(
        highlightWithLabelRenderer = BarHighlightLabelRendererDelegate(
            chart = this,
            viewPortHandler = viewPortHandler
        ),
        chart = this,
        animator = animator,
        viewPortHandler = viewPortHandler
    )
    renderer = mBarChartRenderer
    //設定邊框顏色
    setBorderColor(borderColor)
    setDrawBorders(true)

    setPinchZoom(false)
    setScaleEnabled(false)

    //X軸keyvalue設定
    val xAxis = this.xAxis
    // Uses the same transformer setup as the line chart, so hour limit lines map to the same x
    // positions in both charts.
    setXAxisRenderer(
        XAxisRendererV2(
            viewPortHandler,
            this.xAxis,
            getTransformer(axisLeft.axisDependency)
        )
    )
    // Unlike the price chart, the volume chart shows x labels at the bottom. Its value formatter
    // returns empty strings, so tick labels are blank, and the time text comes from the limit
    // lines and the highlight label.
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setDrawGridLines(false)
    xAxis.textColor = axisTextColor

}

/**
 * Rebuilds all line chart state on each call: axis formatters, price range, a fresh YAxisV2 with
 * guide lines and key price lines, x separators, and two to four data sets. It then reapplies the
 * external highlight. The chart is returned through apply.
 */
private fun updateLineChart(
    uiType: RealtimeChartUiType,

    referencePrice: Float,
    realtimeChartFullCount: Float,
    xAxisLabelList: List<RealtimeChartXAxisLabel>,
    closePriceEntryList: List<Entry>,
    secondaryClosePriceEntryList: List<Entry> = emptyList(),
    averagePriceEntryList: List<Entry>,
    priceGoUpColor: Int,
    priceGoDownColor: Int,
    borderColor: Int,
    flatColor: Int,
    averagePriceColor: Int,
    highlightColor: Int,
    axisTextColor: Int,
    maxMinLabelTextColor: Int,

    lineChart: LineChart,
    highlightXIndex: Float?,
    onHighlight: (Float?) -> Unit,
    limitUpPrice: Float?,
    limitDownPrice: Float?,
    keyPriceLines: List<RealtimeChartKeyPriceLine>,
    keyPriceLineColors: List<Int>,
    isLatestPointVisible: Boolean,
    highestPrice: Float?,
    lowestPrice: Float?,
    priceDecimalCount: Int?,
    priceAxisRange: ClosedFloatingPointRange<Float>? = null,
    hourLabelPattern: String = HOUR_LABEL_PATTERN_PADDED,
    dayLabelList: List<RealtimeChartXAxisLabel> = emptyList()
) = lineChart.apply {
    //y軸keyvalue設定
    axisLeft.valueFormatter = object : CustomValueFormatter() {
        // Formatter for the built-in left axis, the same one given to YAxisV2, so both format
        // prices alike.
        override fun getFormattedValue(v: Float): String {
            return lineChartValueFormat(v, priceDecimalCount)
        }
    }

    //價格座標軸範圍
    val (maxY, minY) = priceAxisRange?.let { it.endInclusive to it.start } ?: realtimePriceAxisRange(
        uiType = uiType,
        referencePrice = referencePrice,
        closePriceEntryList = closePriceEntryList,
        secondaryClosePriceEntryList = secondaryClosePriceEntryList,
        limitUpPrice = limitUpPrice,
        limitDownPrice = limitDownPrice,
        keyPriceLines = keyPriceLines,
    )
    // Resetting before setting clears any earlier custom bounds. The new max and min then fix both
    // ends, so the axis does not autoscale to the data.
    axisLeft.resetAxisMaximum() //復原預設
    axisLeft.resetAxisMinimum() //復原預設
    axisLeft.setAxisMaximum(maxY) //修改
    axisLeft.setAxisMinimum(minY) //修改
    // The limit lines go on YAxisV2, so the built-in axis is kept empty.
    axisLeft.removeAllLimitLines()

    // 自訂 Y 軸，供左 Y 軸 renderer 使用
    val yAxis = YAxisV2(axisLeft.axisDependency)

    // The custom axis gets the same bounds as the built-in one, and the renderer installed below
    // reads this object.
    yAxis.setAxisMaximum(maxY)
    yAxis.setAxisMinimum(minY)

    yAxis.removeAllLimitLines()
    //添加標注線
    yAxis.addLimitLine(LimitLineV2((2 * maxY + referencePrice) / 3f).apply {
        lineColor = borderColor
    })
    yAxis.addLimitLine(LimitLineV2((maxY + 2 * referencePrice) / 3f).apply {
        lineColor = borderColor
    })
    yAxis.addLimitLine(LimitLineV2(referencePrice).apply {
        lineColor = borderColor
    })
    yAxis.addLimitLine(LimitLineV2((2 * referencePrice + minY) / 3f).apply {
        lineColor = borderColor
    })
    yAxis.addLimitLine(LimitLineV2((2 * minY + referencePrice) / 3f).apply {
        lineColor = borderColor
    })
    //關鍵價格線：依 colorIndex 取配色，以虛線繪製
    keyPriceLines.forEach { keyPriceLine ->
        yAxis.addLimitLine(
            LimitLineV2(keyPriceLine.price).apply {
                // colorIndex is clamped into the color list's range, so index 5 with three colors
                // uses the third. The list must not be empty, because coerceIn throws for the
                // range 0..-1.
                lineColor =
                    keyPriceLineColors[keyPriceLine.colorIndex.coerceIn(0, keyPriceLineColors.lastIndex)]
                // Dashes of 6 with gaps of 4 at phase 0 set key price lines apart from the solid
                // guides.
                enableDashedLine(KEY_PRICE_DASH_LENGTH, KEY_PRICE_DASH_SPACE, 0f)
            }
        )
    }
    //render
    yAxis.standardValue = referencePrice
    yAxis.limitRange =
        if (limitUpPrice != null && limitDownPrice != null) limitDownPrice..limitUpPrice else null
    yAxis.riseColor = priceGoUpColor
    yAxis.fallColor = priceGoDownColor
    yAxis.flatColor = flatColor
    // The custom axis asks for three labels, unlike the seven set on the built-in axis.
    yAxis.setLabelCount(PRICE_Y_AXIS_LABEL_COUNT, true)
    //y軸keyvalue設定
    yAxis.valueFormatter = object : CustomValueFormatter() {
        override fun getFormattedValue(v: Float): String {
            return lineChartValueFormat(v, priceDecimalCount)
        }
    }

    //左y軸設定
    setRendererLeftYAxis(
        YAxisRendererV2(
            viewPortHandler = viewPortHandler,
            yAxis = yAxis,
            transformer = getTransformer(axisLeft.axisDependency),
            symmetryYAxisRenderer = SymmetryYAxisRendererDelegate()
        )
    )

    //X軸keyvalue設定
    xAxis.apply {
        // Clearing first keeps separators from piling up across updates, since setLimitLines only
        // adds lines.
        removeAllLimitLines()
        setLimitLines(
            realtimeChartFullCount.toInt(),
            xAxisLabelList,
            borderColor,
            axisTextColor,
            hourLabelPattern,
            dayLabelList
        )
        // The x range is fixed to the full slot count, so a session still in progress leaves the
        // right side empty.
        this.axisMaximum = realtimeChartFullCount
        // Both gaps come from pixels per slot. A width of 1000 px and 275 slots gives 1000 / 275 /
        // 2 ≈ 1.82, negated, for spaceMax and 1000 / 275 / 10 ≈ 0.36 for spaceMin. Before layout
        // the width is 0, so both stay 0 until the data key changes and update runs again. A slot
        // count of 0 would divide to infinity or NaN.
        val spaceMax = -lineChart.width / realtimeChartFullCount / 2
        val spaceMin = lineChart.width / realtimeChartFullCount / 10
        this.spaceMax = spaceMax
        this.spaceMin = spaceMin
    }

    //資料設定
    val averagePriceLineDataSet = LineDataSetV2(
        averagePriceEntryList,
        context.getString(R.string.public_feature_ui_average_price)
    ).apply {
        // The average line draws its label but no circles or values, and it cannot be highlighted.
        color = averagePriceColor
        isDrawLabel = true
        isHighlightEnabled = false
        setDrawCircles(false)
        setDrawValues(false)
    }
    val closePriceLineDataSet = LineDataSetV2(
        closePriceEntryList,
        context.getString(R.string.public_feature_ui_close_price)
    ).apply {
        // The close price set carries the highlight color and width, the left-axis label, the rise
        // and fall colors and fill drawables, and referencePrice. It is the set that the external
        // highlight targets.
        highLightColor = highlightColor
        highlightLineWidth = 1f
        isDrawAxisLeftLabel = true
        isDrawLabel = true
        isDrawReferencePrice = true
        this.priceGoDownColor = priceGoDownColor
        priceGoDownFillDrawable = AppCompatResources.getDrawable(
                context,
                R.drawable.public_feature_ui_go_down_fill
            )
        this.priceGoUpColor = priceGoUpColor
        priceGoUpFillDrawable = AppCompatResources.getDrawable(
                context,
                R.drawable.public_feature_ui_go_up_fill
            )
        this.referencePrice = referencePrice
        setDrawCircles(false)
        setDrawFilled(true)
        setDrawValues(false)
        //有最高價或最低價時才標示
        isDrawFocus = highestPrice != null || lowestPrice != null
        valueFormatter = object : CustomValueFormatter() {
            override fun getFormattedValue(v: Float): String {
                return lineChartValueFormat(v, priceDecimalCount)
            }
        }
        // Starts from a shared base setting and copies it, so the max label is drawn only when
        // highestPrice exists, with that price, formatted, as the label override. The min setting
        // below works the same way from lowestPrice.
        focusMaxSetting = FocusMaxMinSetting(
                isDrawFocusMaxMin = true,
                isDrawFocusBackground = false,
                isDrawFocusLine = false,
                focusBackgroundColor = 0,
                focusLineColor = 0,
                focusTextColor = maxMinLabelTextColor,
                focusTextSize = MAX_MIN_LABEL_TEXT_SIZE,
                isDrawFocusBeside = true
            ).copy(
                isDrawFocusMaxMin = highestPrice != null,
                focusLabelOverride = highestPrice?.let { lineChartValueFormat(it, priceDecimalCount) }
            )
        focusMinSetting = FocusMaxMinSetting(
                isDrawFocusMaxMin = true,
                isDrawFocusBackground = false,
                isDrawFocusLine = false,
                focusBackgroundColor = 0,
                focusLineColor = 0,
                focusTextColor = maxMinLabelTextColor,
                focusTextSize = MAX_MIN_LABEL_TEXT_SIZE,
                isDrawFocusBeside = true
            ).copy(
                isDrawFocusMaxMin = lowestPrice != null,
                focusLabelOverride = lowestPrice?.let { lineChartValueFormat(it, priceDecimalCount) }
            )
    }
    //次要收盤線：以半透明細線畫在最底層，無圓點、無標籤、不參與高亮
    val secondaryClosePriceLineDataSet = if (secondaryClosePriceEntryList.isNotEmpty()) {
        // Built only for a non-empty secondary list. It reuses the close price label string and
        // referencePrice, sets the rise and fall colors to alpha 102 of 255, and uses a line width
        // of 1.
        LineDataSetV2(
            secondaryClosePriceEntryList,
            context.getString(R.string.public_feature_ui_close_price)
        ).apply {
            isDrawLabel = false
            isHighlightEnabled = false
            isDrawReferencePrice = true
            this.referencePrice = referencePrice
            this.priceGoUpColor = ColorUtils.setAlphaComponent(priceGoUpColor, SECONDARY_LINE_ALPHA)
            this.priceGoDownColor = ColorUtils.setAlphaComponent(priceGoDownColor, SECONDARY_LINE_ALPHA)
            lineWidth = SECONDARY_LINE_WIDTH
            setDrawCircles(false)
            setDrawFilled(false)
            setDrawValues(false)
        }
    } else null
    //醒目點：最新價位實心圓
    val latestPointLineDataSet = if (isLatestPointVisible && closePriceEntryList.isNotEmpty()) {
        // Takes the last element in list order, so the list must end with the latest point. The
        // dot appears only when isLatestPointVisible is true and close prices exist.
        val latestEntry = closePriceEntryList.last()
        LineDataSetV2(
            listOf(latestEntry),
            LATEST_POINT_DATA_SET_LABEL
        ).apply {
            // The set has one entry and a transparent line color, so only its circle is visible.
            color = Color.TRANSPARENT
            isHighlightEnabled = false
            setDrawCircles(true)
            setDrawValues(false)
            // A price equal to the reference takes the rise color.
            setCircleColor(if (latestEntry.y >= referencePrice) priceGoUpColor else priceGoDownColor)
            circleRadius = LATEST_POINT_RADIUS
            setDrawCircleHole(false)
        }
    } else null
    //繪製順序：次要收盤線、均價線、最新價點、收盤價線
    val lineDataSets = listOfNotNull<ILineDataSet>(
        secondaryClosePriceLineDataSet,
        averagePriceLineDataSet,
        latestPointLineDataSet,
        closePriceLineDataSet
    )
    // listOfNotNull drops the sets that are absent, but the close price set is always present and
    // last, so highlightValue below can reach it through dataSets.lastIndex.
    data = LineData(lineDataSets)
    // Installed again on every redraw, so value selections report through the current onHighlight.
    setOnChartValueSelectedListener(getOnChartValueSelectedListener(onHighlight = onHighlight))
    // Null clears the highlight. Otherwise the close price set is highlighted at that x with
    // callListener false, so applying it does not call onHighlight again.
    if (highlightXIndex == null) {
        highlightValue(null)
    } else {
        highlightValue(
            highlightXIndex,
            (this.data as LineData).dataSets.lastIndex,
            false
        )
    }
    // notifyDataSetChanged recalculates axes and offsets from the new data before invalidate
    // redraws.
    notifyDataSetChanged()
    invalidate()
}

/**
 * Shared by both charts. A selection reports the highlight's x and a cleared selection reports
 * null; a selection that arrives without an entry or a highlight is ignored.
 */
private fun getOnChartValueSelectedListener(onHighlight: (Float?) -> Unit) =
    object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            e ?: return
            h ?: return
            onHighlight(h.x)
        }

        override fun onNothingSelected() {
            onHighlight(null)
        }
    }

/**
 * Runs on every recomposition. It sets the volume axis bounds and formatters and the x separators,
 * replaces the data set, and reapplies the external highlight.
 */
private fun updateBarChart(
    realtimeChartFullCount: Float,
    xAxisLabelList: List<RealtimeChartXAxisLabel>,
    barChart: BarChart,
    volumeBarEntryList: List<BarEntry>,
    volumeType: RealtimeChartVolumeType,
    borderColor: Int,
    highlightColor: Int,
    axisTextColor: Int,
    volumeAxisTextColor: Int,
    volumeBarColor: Int,
    highlightXIndex: Float?,
    volumeUnitLabel: String?,
    onHighlight: (Float?) -> Unit,
    hourLabelPattern: String = HOUR_LABEL_PATTERN_PADDED,
    dayLabelList: List<RealtimeChartXAxisLabel> = emptyList()
) = barChart.apply {
    val context = barChart.context
    // With top space 0 and the maximum equal to the largest volume, the tallest bar reaches the
    // top. With no bars the axis spans 0 to 0.
    axisLeft.spaceTop = 0f
    axisLeft.axisMaximum = volumeBarEntryList.maxOfOrNull { it.y } ?: 0f
    axisLeft.textColor = volumeAxisTextColor
    //y軸keyvalue設定
    axisLeft.valueFormatter = object : CustomValueFormatter() {
        override fun getFormattedValue(v: Float): String {
            // Only the exact value 0 shows the unit text, and volumeUnitLabel wins over
            // volumeType's default resource. Other ticks go through toNumberFormat with
            // RoundingMode.DOWN, which rounds toward zero.
            return when (v) {
                //0 刻度顯示量能單位
                0f -> volumeUnitLabel ?: context.getString(volumeType.axisUnitLabelResId)
                else -> v.toNumberFormat(decimalPointFillZeroCount = 0, roundingMode = RoundingMode.DOWN)
            }
        }
    }
    val xAxis = barChart.xAxis
    // labelCount equals the slot count, but every tick label is blank because of the formatter
    // below.
    xAxis.axisMaximum = realtimeChartFullCount
    xAxis.labelCount = realtimeChartFullCount.toInt()
    // Cleared before adding, as on the line chart, so separators are not duplicated.
    xAxis.removeAllLimitLines()
    xAxis.setLimitLines(
        realtimeChartFullCount.toInt(),
        xAxisLabelList,
        borderColor,
        axisTextColor,
        hourLabelPattern,
        dayLabelList
    )
    // Tick labels are empty. Only the highlight label shows a time: the entry's x truncated to Int
    // indexes xAxisLabelList, so x 12.0 reads element 12 and formats it as HH:mm, and an x past
    // the end of the list gives an empty label.
    xAxis.valueFormatter = object : CustomValueFormatter() {
        override fun getFormattedValue(v: Float): String {
            return ""
        }

        override fun getHighlightLabel(e: Entry): String {
            val chartXAxisLabel = xAxisLabelList.getOrNull(e.x.toInt())
            return chartXAxisLabel?.let {
                Date(it.timeInMillis).formatToString(transformFormat = "HH:mm")
            }.orEmpty()
        }
    }
    //資料設定
    val volumeBarDataSet = BarDataSetV2(
        volumeBarEntryList,
        context.getString(R.string.public_feature_ui_volume_value)
    ).apply {
        // On highlight the volume set draws a vertical price line, a label and an x-axis label,
        // all in highlightColor.
        isDrawVerticalPriceLine = true
        isDrawLabel = true
        isDrawXAxisLabel = true
        isHighlightEnabled = true
        highLightColor = highlightColor
        setDrawValues(false)
        color = volumeBarColor
    }
    // With a single data set, dataSets.lastIndex below is 0.
    data = BarData(volumeBarDataSet)
    setOnChartValueSelectedListener(getOnChartValueSelectedListener(onHighlight = onHighlight))
    if (highlightXIndex == null) {
        highlightValue(null)
    } else {
        highlightValue(
            highlightXIndex,
            (this.data as BarData).dataSets.lastIndex,
            false
        )
    }
    notifyDataSetChanged()
    invalidate()
}

/**
 * Adds separator limit lines with their labels at the bottom: one per dayLabelList entry when that
 * list is non-empty, otherwise one every 60 slots from 0. For 275 slots the lines sit at 0, 60,
 * 120, 180 and 240 and are labelled from those xAxisLabelList elements with hourLabelPattern. A
 * missing element leaves that line's label empty.
 */
private fun XAxis.setLimitLines(
    realtimeChartFullCount: Int,
    xAxisLabelList: List<RealtimeChartXAxisLabel>,
    lineColor: Int,
    labelTextColor: Int,
    hourLabelPattern: String = HOUR_LABEL_PATTERN_PADDED,
    dayLabelList: List<RealtimeChartXAxisLabel> = emptyList()
) {
    // Day lines sit at each label's index and show its date as M/dd. This branch uses neither
    // xAxisLabelList nor realtimeChartFullCount.
    if (dayLabelList.isNotEmpty()) {
        //有日期分隔線資料時，以日期線取代小時線
        dayLabelList.forEach { dayLabel ->
            addLimitLine(
                LimitLineV2(
                    dayLabel.index.toFloat(),
                    Date(dayLabel.timeInMillis).formatToString(transformFormat = DATE_LABEL_PATTERN)
                ).apply {
                    xAxisLabelPosition = LimitLineV2.LimitLabelPosition.BOTTOM
                    this.lineColor = lineColor
                    textColor = labelTextColor
                }
            )
        }
    } else {
        //每小時一條分隔線
        (0 until realtimeChartFullCount step MINUTES_PER_HOUR)
            .forEachIndexed { index, value ->
                addLimitLine(
                    LimitLineV2(
                        value.toFloat(),
                        xAxisLabelList.getOrNull(index * MINUTES_PER_HOUR)?.let {
                            // forEachIndexed's index times 60 equals the step value, so each hour
                            // line reads the label at its own x position.
                            Date(it.timeInMillis).formatToString(transformFormat = hourLabelPattern)
                        } ?: ""
                    ).apply {
                        xAxisLabelPosition = LimitLineV2.LimitLabelPosition.BOTTOM
                        this.lineColor = lineColor
                        textColor = labelTextColor
                    }
                )
            }
    }
}

/**
 * Preview with 275 one-minute slots starting now, four close points around a 23000 reference, and
 * a price-limit button whose handler does nothing.
 */
@Composable
@Preview(showBackground = true)
private fun RealtimeAndVolumeChartPreview(
    modifier: Modifier = Modifier
) = RealtimeAndVolumeChartView(
    realtimeChartFullCount = PREVIEW_FULL_COUNT.toFloat(),
    xAxisLabelList = System.currentTimeMillis().let { now ->
        (0 until PREVIEW_FULL_COUNT).map { index ->
            RealtimeChartXAxisLabel(
                index = index.toFloat(),
                timeInMillis = now + index * PREVIEW_MINUTE_IN_MILLIS
            )
        }
    },
    uiType = RealtimeChartUiType.Normal,
    referencePrice = 23000f,
    closePriceEntryList = listOf(
        Entry(0f, 23000f),
        Entry(1f, 23050f),
        Entry(2f, 23000f),
        Entry(3f, 23050f),
    ),
    averagePriceEntryList = listOf(
        Entry(0f, 23025f),
        Entry(1f, 23025f),
        Entry(2f, 23025f),
        Entry(3f, 23025f),
    ),
    volumeBarEntryList = listOf(
        BarEntry(0f, 100f),
        BarEntry(1f, 50f),
        BarEntry(2f, 75f),
        BarEntry(3f, 25f),
    ),
    volumeType = RealtimeChartVolumeType.Stock,
    highlightXIndex = null,
    onHighlight = {},
    onClickPriceLimit = {},
    modifier = modifier
)

/**
 * 計算走勢圖價格座標軸範圍
 * @param uiType RealtimeChartUiType
 * @param referencePrice Float 參考價
 * @param closePriceEntryList List<Entry> 收盤價資料
 * @param secondaryClosePriceEntryList List<Entry> 次要收盤價資料（亦納入座標範圍）
 * @param limitUpPrice Float? 漲停價
 * @param limitDownPrice Float? 跌停價
 * @param keyPriceLines List<RealtimeChartKeyPriceLine> 關鍵價格線，座標範圍需涵蓋之
 * @return Pair<Float, Float> Pair(maxY , minY)
 */
fun realtimePriceAxisRange(
    uiType: RealtimeChartUiType,
    referencePrice: Float,
    closePriceEntryList: List<Entry>,
    secondaryClosePriceEntryList: List<Entry> = emptyList(),
    limitUpPrice: Float?,
    limitDownPrice: Float?,
    keyPriceLines: List<RealtimeChartKeyPriceLine>,
): Pair<Float, Float> {
    // Max mode ignores the data and spans ±10% of the reference, or the limit prices when they are
    // given. A reference of 23000 gives 25300 and 20700 before formatting.
    if (uiType == RealtimeChartUiType.Max) {
        val maxRatio = referencePrice * PRICE_LIMIT_RATIO
        val minRatio = referencePrice * PRICE_LIMIT_RATIO
        // The elvis operator binds more loosely than let, so only the computed fallback is run
        // through lineChartValueFormat and parsed back to Float, while a given limit is used as it
        // is. The formatted text must parse as a Float.
        val maxY = limitUpPrice ?: (referencePrice + maxRatio)
            .let { lineChartValueFormat(v = it).toFloat() }
        val minY = limitDownPrice ?: (referencePrice - minRatio)
            .let { lineChartValueFormat(v = it).toFloat() }
        return maxY to minY
    } else {
        // Normal mode covers every close price, secondary close price and key price, so none of
        // them falls outside the range.
        val closePriceList = closePriceEntryList
            .map { it.y.toDouble() }
        val secondaryPriceList = secondaryClosePriceEntryList
            .map { it.y.toDouble() }
        val keyPriceList = keyPriceLines
            .map { it.price.toDouble() }
        // With nothing to cover, both ends collapse to the reference price. updateGroupPriceChart
        // meets that max <= min case by clearing its chart.
        if (closePriceList.isEmpty() && secondaryPriceList.isEmpty() && keyPriceList.isEmpty()) return referencePrice to referencePrice
        val candidatePriceList = closePriceList + secondaryPriceList + keyPriceList

        // The top is TwStockTick.nextTickPrice of the highest candidate, capped at limitUpPrice
        // and raised to the reference when it falls below it, so the reference guide stays in
        // range. The limit check runs first, so a value above the limit always yields the limit.
        val maxY = TwStockTick.nextTickPrice(candidatePriceList.max())
            .toFloat()
            .let {
                when {
                    limitUpPrice != null && it > limitUpPrice -> limitUpPrice
                    it < referencePrice -> referencePrice
                    else -> it
                }
            }
        // Mirrors the top: previousTickPrice of the lowest candidate, floored at limitDownPrice
        // and lowered to the reference when it lies above it.
        val minY = TwStockTick.previousTickPrice(candidatePriceList.min())
            .toFloat()
            .let {
                when {
                    limitDownPrice != null && it < limitDownPrice -> limitDownPrice
                    it > referencePrice -> referencePrice
                    else -> it
                }
            }
        return maxY to minY
    }

}

/** 建立分價量圖：橫向長條、不顯示座標軸，觸控由 [GroupPriceChartTouchListener] 處理 */
private fun getGroupPriceChart(context: Context): HorizontalBarChart = HorizontalBarChart(context).apply {
    // Grid, borders, description, legend, no-data text and every kind of zoom are off, so an empty
    // chart draws nothing under the line chart.
    setDrawGridBackground(false)
    setDrawBorders(false)
    description.isEnabled = false
    legend.isEnabled = false
    setNoDataText("")
    setScaleEnabled(false)
    setPinchZoom(false)
    isDoubleTapToZoomEnabled = false
    //左側預留與走勢圖 Y 軸同寬的空間以對齊
    minOffset = 0f
    // The left offset equals the line chart's price axis width, so bars start where that chart's
    // plot begins, and minOffset 0 keeps the default minimum offset out of the sum.
    extraLeftOffset = PRICE_Y_AXIS_WIDTH
    //不顯示 Y 軸左右數字與 X 軸
    axisLeft.isEnabled = false
    // With both value axes and the x axis disabled, only bars are drawn. The axis bounds set in
    // updateGroupPriceChart still decide where the bars go.
    axisRight.isEnabled = false
    xAxis.isEnabled = false
    setDrawValueAboveBar(false)
    // Custom renderer for the stacked bid/ask bars.
    renderer = GroupPriceChartRenderer(this, animator, viewPortHandler)
    //整根長條皆可高亮，並可拖移選取
    isHighlightFullBarEnabled = true
    // Dragging moves the highlight across bars, and full-bar highlight makes a stacked bar
    // highlight as one unit.
    isHighlightPerDragEnabled = true
    // The custom touch listener gets the touch matrix and a drag trigger distance of 3. The
    // LaunchedEffect later gives it the line chart through longPressHandleChart.
    setOnTouchListener(
        GroupPriceChartTouchListener(this, viewPortHandler.matrixTouch, GROUP_PRICE_DRAG_TRIGGER_DISTANCE)
    )
}

/**
 * 更新分價量圖：每個成交價一根橫條，買賣量堆疊。
 * 與折線圖共用同一價格座標範圍，柱寬 = 最小價差 × [GROUP_PRICE_BAR_WIDTH_RATIO]，並以價格區間的
 * 1/[GROUP_PRICE_MAX_GAP_DIVISOR] 為上限。
 *
 * 有提供 [onSelectGroupPrice] 時才可觸控、拖移與高亮選取；未選取時回呼 null。
 */
private fun updateGroupPriceChart(
    chart: HorizontalBarChart,
    bars: List<RealtimeGroupPriceBar>,
    priceMax: Float,
    priceMin: Float,
    bidColor: Int,
    askColor: Int,
    bidHighlightColor: Int,
    askHighlightColor: Int,
    onSelectGroupPrice: ((RealtimeGroupPriceBar?) -> Unit)?,
) {
    // No bars, or a span that is zero or inverted, clears the chart and returns, so the bar width
    // is never derived from an empty span.
    if (bars.isEmpty() || priceMax <= priceMin) {
        chart.clear()
        chart.invalidate()
        return
    }
    // Sorting by price lets zipWithNext give the gaps between neighbouring prices. The selection
    // callback also searches this sorted list.
    val sortedBars = bars.sortedBy { it.price }
    //values = [買量, 賣量]；高亮時改用較不透明的顏色
    val dataSet = GroupPriceBarDataSet(
        sortedBars.map { BarEntry(it.price, floatArrayOf(it.bidVolume, it.askVolume)) },
        GROUP_PRICE_DATA_SET_LABEL,
        listOf(bidHighlightColor, askHighlightColor)
    ).apply {
        // Stack values follow the left axis, whose bounds are the volume range set below.
        axisDependency = YAxis.AxisDependency.LEFT
        setDrawValues(false)
        setDrawIcons(false)
        //有選取回呼時才開啟高亮
        isHighlightEnabled = onSelectGroupPrice != null
        setHighLightAlpha(GROUP_PRICE_HIGHLIGHT_PAINT_ALPHA)
        // One color per stack value, bid first and then ask, matching each entry's [bid, ask]
        // order.
        setColors(bidColor, askColor)
    }
    // Smallest positive step between neighbouring prices; equal prices are skipped, and a single
    // bar falls back to the whole span. With a span of 95 to 105 and prices 100, 100.5 and 101.5,
    // the gaps 0.5 and 1.0 give 0.5, the cap is 10 / 11 ≈ 0.91, and the width is 0.5 × 0.7 = 0.35.
    // A lone bar gets 0.91 × 0.7 ≈ 0.64.
    val minGap = sortedBars
        .zipWithNext { a, b -> b.price - a.price }
        .filter { it > 0f }
        .minOrNull()
        ?: (priceMax - priceMin)
    val maxGap = (priceMax - priceMin) / GROUP_PRICE_MAX_GAP_DIVISOR
    val barWidth = minGap.coerceAtMost(maxGap) * GROUP_PRICE_BAR_WIDTH_RATIO
    val data = BarData(dataSet).apply {
        this.barWidth = barWidth
    }
    //量的座標軸從 0 開始，最大值略高於最大量
    chart.axisLeft.axisMinimum = 0f
    // The volume axis top is yMax × 306 / 270 ≈ 1.13 × yMax, which leaves a margin past the
    // longest bar; 2700 becomes 3060.
    chart.axisLeft.axisMaximum = data.yMax * GROUP_PRICE_LENGTH_NUMERATOR / GROUP_PRICE_LENGTH_DENOMINATOR
    //X 軸強制與折線圖同一價格範圍，讓成交價長條與均價/關鍵價格線對齊
    chart.xAxis.axisMaximum = priceMax
    chart.xAxis.axisMinimum = priceMin
    chart.data = data
    //有選取回呼時才可觸控與拖移
    chart.setTouchEnabled(onSelectGroupPrice != null)
    chart.setDragEnabled(onSelectGroupPrice != null)
    // The selected entry is matched to its bar by exact float equality between price and x. No
    // match, or a cleared selection, reports null. Without a callback the listener is set to null.
    chart.setOnChartValueSelectedListener(
        onSelectGroupPrice?.let { callback ->
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    callback(sortedBars.find { it.price == e.x })
                }

                override fun onNothingSelected() {
                    callback(null)
                }
            }
        }
    )
    chart.notifyDataSetChanged()
    chart.invalidate()
}

/**
 * 長按時開啟拖移高亮並回呼高亮位置，手勢結束時關閉並回呼 null。
 */
private fun setLongPressHighlight(chart: BarLineChartBase<*>, onHighlight: (Float?) -> Unit) {
    // Tap and drag highlighting start off, so plain taps and scrolls do not highlight anything;
    // only a long press turns drag highlighting on.
    chart.isHighlightPerTapEnabled = false
    chart.isHighlightPerDragEnabled = false
    chart.onChartGestureListener = object : OnChartGestureListener {
        override fun onChartLongPressed(me: MotionEvent?) {
            chart.isHighlightPerDragEnabled = true
            // Reports the x of the highlight under the press point, or null when there is no event
            // or no highlight at that point.
            onHighlight(me?.let { chart.getHighlightByTouchPoint(it.x, it.y) }?.x)
        }

        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            // Every gesture end turns drag highlighting off again and clears the shared highlight
            // with onHighlight(null).
            chart.isHighlightPerDragEnabled = false
            onHighlight(null)
        }

        // The other gesture callbacks need no handling and are left empty.
        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
        override fun onChartDoubleTapped(me: MotionEvent?) {}
        override fun onChartSingleTapped(me: MotionEvent?) {}
        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}
        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}
        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
    }
}
