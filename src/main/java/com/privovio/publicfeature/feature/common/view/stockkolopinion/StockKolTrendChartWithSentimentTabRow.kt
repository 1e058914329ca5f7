/*
 * Builds a card that stacks a title header, a price line chart and a row of sentiment tabs with
 * counts. The chart is a classic Android chart view hosted in Compose. Its factory runs once to
 * install custom renderers, a tap highlighter and axis styling. Its update block rebuilds the data
 * set, per-point dot colors, time limit lines and highlight from the current parameters. Each
 * chart point keeps its StockKolTrendEntry in the entry's data slot, and the highlighter and the
 * X-axis formatter read it back from there. The caller owns the selected tab and the highlighted
 * index, which arrive as parameters, and taps go back out through onTabSelected and
 * onHighlightSelected.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendTimeLine
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.chart.LineChartV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component.LimitLineV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter.CustomValueFormatter
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.LineChartRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.XAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.YAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.eventlabel.EventLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.focusmaxmin.LineFocusMaxMinLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.circle.HighlightCircleRendererDelegate
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.LineHighlightLabelRendererDelegate
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFECBB
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.ChartHighlighter
import com.github.mikephil.charting.highlight.Highlight
import java.util.Calendar

/**
 * 代表Kol人數趨勢與情緒分類查看圖表
 *
 * @param modifier 整體 UI modifier。
 * @param title 圖表標題。
 * @param selectedTabType 被選中的情緒分類。
 * @param trendEntries 點圖上各個圓點的資料。see [StockKolTrendEntry]
 * @param highlightEntryIndex 預計會選中的圓點資料。
 * @param bullishCount 圖表資料中，看多數量。用來顯示於 tab 切換列。
 * @param bearishCount 圖表資料中，看空數量。用來顯示於 tab 切換列。
 * @param neutralCount 圖表資料中，中立數量。用來顯示於 tab 切換列。
 * @param totalCount 圖表資料中，總數量。用來顯示於 tab 切換列。
 * @param timeLines 要在圖表 X 軸上畫出的時間線資料。
 * @param onTabSelected 使用者切換情緒分類時的回調。
 * @param onHighlightSelected Callback when chart data point selected.
 */
@Composable
fun StockKolTrendChartWithSentimentTabRow(
    modifier: Modifier = Modifier,
    title: String,
    selectedTabType: StockKolSentimentTab,
    trendEntries: List<StockKolTrendEntry>,
    highlightEntryIndex: Int?,
    bullishCount: Int?,
    bearishCount: Int?,
    neutralCount: Int?,
    totalCount: Int?,
    timeLines: List<StockKolTrendTimeLine>,
    onTabSelected: (StockKolSentimentTab) -> Unit,
    onHighlightSelected: (StockKolTrendEntry) -> Unit
) {
    // Background comes before padding in the modifier chain, so the surface color fills the 12dp
    // side padding as well.
    Column(
        modifier = modifier
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // chart header
        StockKolTrendChartWithSentimentHeader(title = title)

        Spacer(modifier = Modifier.height(12.dp))

        // draw line chart
        StockKolTrendChartView(trendEntries, timeLines, highlightEntryIndex, onHighlightSelected)

        Spacer(modifier = Modifier.height(12.dp))

        // draw sentiment tab
        StockKolSentimentTabRow(
            tab = selectedTabType,
            bullishCount = bullishCount,
            bearishCount = bearishCount,
            neutralCount = neutralCount,
            totalCount = totalCount,
            onTabSelected = onTabSelected
        )
    }
}

/**
 * Draws a small accent bar followed by the title on one line. If the title does not fit, its font
 * steps down from 16 to 6 text dp instead of wrapping.
 */
@Composable
private fun StockKolTrendChartWithSentimentHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 4dp by 20dp rounded bar in the theme accent color, centred in the 24dp-high row.
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(20.dp)
                .background(
                    LocalExtensionColorScheme.current.textAndIconTheme1,
                    RoundedCornerShape(4.dp)
                )
        )
        // The color is read here because BasicText's color parameter is a plain lambda, and
        // CompositionLocal.current can only be read during composition, not inside that lambda.
        val headerTextColor = LocalExtensionColorScheme.current.textAndIconPrimary
        BasicText(
            text = title,
            style = TextStyle(
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = {
                headerTextColor
            },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 16.textDp
            )
        )
    }
}

/**
 * Kol 趨勢折線圖
 *
 * @param entries 點圖上各個圓點的資料。see [StockKolTrendEntry]
 * @param timeLines 要在圖表 X 軸上畫出的時間線資料。
 * @param highlightEntryIndex 預計會選中的圓點資料。
 * @param onHighlightSelected Callback when chart data point selected.
 */
@Composable
private fun StockKolTrendChartView(
    entries: List<StockKolTrendEntry>,
    timeLines: List<StockKolTrendTimeLine>,
    highlightEntryIndex: Int?,
    onHighlightSelected: (StockKolTrendEntry) -> Unit
) {
    // prepare chart colors
    val greaterColor = LocalExtensionColorScheme.current.textAndIconRise.toArgb()
    // The chart view takes ARGB ints, not Compose colors, so each theme color is converted here.
    // These values are captured by the update lambda below and applied to the chart on each update
    // pass.
    val lessColor = LocalExtensionColorScheme.current.textAndIconFall.toArgb()
    val defaultColor = LocalExtensionColorScheme.current.textAndIconTertiary.toArgb()
    val borderGridLineColor = LocalExtensionColorScheme.current.borderSecondary.toArgb()
    val yAxisLabelColor = LocalExtensionColorScheme.current.textAndIconSecondary.toArgb()
    val highlightLine = LocalExtensionColorScheme.current.borderPrimary.toArgb()
    val xAxisLabelColor = LocalExtensionColorScheme.current.textAndIconTertiary.toArgb()
    val xHighlightBackgroundColor = LocalExtensionColorScheme.current.surfaceSecondary.toArgb()
    val xHighlightTextColor = LocalExtensionColorScheme.current.textAndIconPrimary.toArgb()
    val highlightColor = LocalExtensionColorScheme.current.borderInverse.toArgb()
    val lineColor = LocalExtensionColorScheme.current.borderTertiary.toArgb()

    // The chart area is 150dp high. The stock-price caption is the first child, so the chart view
    // drawn after it lies on top and fills the same box. BottomStart places the caption in the
    // lower-left corner, where the chart's fixed left-axis width and extra bottom offset leave
    // room.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        // Y 軸文字說明
        Box(
            modifier = Modifier
                .width(36.dp)
                .padding(bottom = 2.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Read during composition for the same reason as the header color: the color lambda
            // cannot read CompositionLocal.current itself.
            val stockPriceLabelColor = LocalExtensionColorScheme.current.textAndIconSecondary
            BasicText(
                text = "(${stringResource(id = R.string.public_feature_feature_common_stock_price)})",
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = {
                    stockPriceLabelColor
                },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 10.textDp
                )
            )
        }

        // factory runs once when the view is created. update runs after that and again whenever
        // recomposition passes new entries, time lines, colors or highlight index. Data therefore
        // flows only through updateLineChart, while the one-time renderer and axis setup stays in
        // initLineChart.
        AndroidView(
            factory = { context ->
                LineChartV2(context).also {
                    // onHighlightSelected is captured here, inside the one-time factory, so the
                    // highlighter keeps calling the lambda passed at creation.
                    initLineChart(
                        lineChart = it,
                        borderColor = borderGridLineColor,
                        yAxisLabelColor = yAxisLabelColor,
                        onHighlightSelected = onHighlightSelected
                    )
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { lineChart ->
                updateLineChart(
                    lineChart = lineChart as LineChart,
                    entries = entries,
                    timeLines = timeLines,
                    greaterColor = greaterColor,
                    lessColor = lessColor,
                    defaultColor = defaultColor,
                    xAxisLimitLineColor = highlightLine,
                    xAxisLabelColor = xAxisLabelColor,
                    xHighlightBackgroundColor = xHighlightBackgroundColor,
                    xHighlightTextColor = xHighlightTextColor,
                    highlightColor = highlightColor,
                    lineColor = lineColor,
                    highlightEntryIndex = highlightEntryIndex
                )
            }
        )
    }
}

/**
 * 初始化圖表，執行一次。
 *
 * @param lineChart 圖表本體。
 * @param borderColor 外框顏色。
 * @param yAxisLabelColor Y軸標籤顏色。
 * @param onHighlightSelected 當點選單點資料時回調。
 */
private fun initLineChart(
    lineChart: LineChartV2,
    borderColor: Int,
    yAxisLabelColor: Int,
    onHighlightSelected: (StockKolTrendEntry) -> Unit
) {
    // Swaps the default Y-axis renderers for the V2 ones. Each uses its own axis and the
    // transformer for that axis side, so labels map to pixels on the same scale as the data.
    lineChart.rendererLeftYAxis = YAxisRendererV2(
        lineChart.viewPortHandler,
        lineChart.axisLeft as YAxis,
        lineChart.getTransformer(YAxis.AxisDependency.LEFT)
    )

    lineChart.rendererRightYAxis = YAxisRendererV2(
        lineChart.viewPortHandler,
        lineChart.axisRight as YAxis,
        lineChart.getTransformer(YAxis.AxisDependency.RIGHT)
    )

    // The X-axis renderer borrows the transformer from rendererRightYAxis, so this call must come
    // after the right-axis renderer is assigned above.
    lineChart.setXAxisRenderer(
        XAxisRendererV2(
            lineChart.viewPortHandler,
            lineChart.xAxis,
            lineChart.rendererRightYAxis.transformer
        )
    )

    // 設定選中點時的標籤
    val lineHighlightLabelRendererDelegate = LineHighlightLabelRendererDelegate(
        chart = lineChart,
        viewPortHandler = lineChart.viewPortHandler
    )

    // 設定選中點時的圓點
    val highlightCircleRendererDelegate = HighlightCircleRendererDelegate(lineChart)

    // 設定 min and max 資料點的標籤
    val focusMaxMinRendererDelegate = LineFocusMaxMinLabelRendererDelegate(
        chart = lineChart,
        viewPortHandler = lineChart.viewPortHandler
    )

    // 事件的標籤渲染
    val eventLabelRendererDelegate = EventLabelRendererDelegate(
        chart = lineChart,
        viewPortHandler = lineChart.viewPortHandler
    )

    // 設定圖表本體繪制
    lineChart.setRenderer(
        LineChartRendererV2(
            highlightWithLabelRenderer = lineHighlightLabelRendererDelegate,
            highlightWithCircleRenderer = highlightCircleRendererDelegate,
            focusMaxMinLabelRenderer = focusMaxMinRendererDelegate,
            eventLabelRenderer = eventLabelRendererDelegate,
            chart = lineChart,
            animator = lineChart.animator,
            viewPortHandler = lineChart.viewPortHandler
        )
    )

    // 選中資料點時回傳對應的 StockKolTrendEntry
    val highlighter = object : ChartHighlighter<LineChartV2>(lineChart) {
        // Lets the default lookup resolve the touch point, then turns the hit back into the
        // StockKolTrendEntry stored in the entry's data. The highlight is returned unchanged, so
        // the chart still draws it. A touch that hits no point, or happens while the chart has no
        // data, gives a null entry, and the callback is not called. Drag highlighting is enabled
        // in commonSetting, so this can run repeatedly while a finger moves.
        override fun getHighlight(x: Float, y: Float): Highlight? {
            val highlight = super.getHighlight(x, y)
            // mChart.data is null until the first update sets data, hence the safe call.
            val entry = highlight?.let { mChart.data?.getEntryForHighlight(it) }
            (entry?.data as? StockKolTrendEntry)?.let(onHighlightSelected)
            return highlight
        }
    }
    // Replaces the chart's default highlighter, so taps and drags go through the override above.
    lineChart.setHighlighter(highlighter)

    // Styling is applied after the renderers and highlighter are installed, then one redraw is
    // requested.
    lineChart.commonSetting(borderColor, yAxisLabelColor)
    lineChart.invalidate()
}

private fun LineChartV2.commonSetting(
    borderColor: Int,
    yAxisLabelColor: Int
) {
    // An empty no-data text keeps the chart blank, with no placeholder message, until data is set.
    setNoDataText("")
    setDrawGridBackground(false)

    // 不能縮放（雙指縮放）
    setScaleEnabled(false)

    // 有設定外框線
    setBorderColor(borderColor)
    // A 1-pixel-wide border in borderColor frames the plot area; grid lines and axis lines are
    // switched off below, so the border is the only frame.
    setBorderWidth(1f)
    setDrawBorders(true)
    legend.isEnabled = false
    description.isEnabled = false

    // Zero offsets let the plot reach the view's left and right edges. The 24-unit extra bottom
    // offset leaves space under the plot, where the limit-line labels and the stock-price caption
    // sit.
    minOffset = 0f
    setExtraLeftOffset(0f)
    setExtraRightOffset(0f)
    setExtraBottomOffset(24f)

    // 不能左右拖動
    isDragXEnabled = false

    // Zoom and horizontal drag are both off, so a dragging finger moves the highlight across
    // points instead of panning the chart.
    isDoubleTapToZoomEnabled = false

    // 點擊時可以顯示線交錯出顯示點位及指引線
    isHighlightPerTapEnabled = true

    isHighlightPerDragEnabled = true

    // Left axis shows exactly 4 labels. The true flag forces them evenly from the axis minimum to
    // maximum, and top and bottom alignment keeps the outer labels inside the plot.
    val yAxisLeft = axisLeft
    with(yAxisLeft) {
        setDrawLabels(true)
        setLabelCount(4, true)
        textSize = 12f
        textColor = yAxisLabelColor
        setDrawGridLines(false)
        setDrawAxisLine(false)
        isLabelAlignTopAndBottom = true
        setDrawZeroLine(false)
        setDrawLimitLinesBehindData(false)
        // Equal min and max width fix the axis at 45, so the plot's left edge does not shift as
        // label lengths change between updates.
        minWidth = 45f
        maxWidth = 45f
        xOffset = 8f
        yOffset = 0f
        valueFormatter = object : ValueFormatter() {
            // Decimal places depend on magnitude: 21495 gets 0 decimals, 5.3 gets 1, and 0.25 gets
            // 2. Negative values fall into the last branch and get 2. NaN becomes an empty label.
            override fun getFormattedValue(value: Float): String? {
                if (value.isNaN()) return ""

                val maxDigitLength = when {
                    value >= 10 -> 0
                    value >= 1 -> 1
                    else -> 2
                }

                return value.toNumberFormat(
                    isShowThousandsSign = true,
                    decimalPointPlaceholderCount = maxDigitLength
                )
            }
        }
    }

    // The right axis exists only to supply the transformer the X-axis renderer uses. All of its
    // drawing is switched off.
    val yAxisRight = axisRight
    with(yAxisRight) {
        setDrawLabels(false)
        setDrawGridLines(false)
        setDrawAxisLine(false)
    }

    // X-axis labels are switched off, so dates show only as limit-line labels and as the highlight
    // label. The highlight label reads the date of the selected entry through getHighlightLabel.
    val xAxis = xAxis
    with(xAxis) {
        setDrawGridLines(false)
        setDrawAxisLine(false)
        setDrawLabels(false)
        setDrawLimitLinesBehindData(true)
        position = XAxis.XAxisPosition.BOTTOM
        valueFormatter = object : CustomValueFormatter() {
            override fun getFormattedValue(value: Float): String? {
                return ""
            }

            override fun getHighlightLabel(entry: Entry): String {
                // Formats the entry's Calendar date as year/month/day. Any entry without a
                // StockKolTrendEntry payload or without a date gives an empty label.
                return (entry.data as? StockKolTrendEntry)?.date?.time?.formatToString("yyyy/MM/dd")
                    ?: ""
            }
        }
    }
}

/**
 * Called on every AndroidView update. It replaces the chart's data, limit lines and highlight
 * wholesale from the parameters, so no state from the previous pass is reused.
 */
private fun updateLineChart(
    lineChart: LineChart,
    entries: List<StockKolTrendEntry>,
    timeLines: List<StockKolTrendTimeLine>,
    greaterColor: Int,
    lessColor: Int,
    defaultColor: Int,
    xAxisLimitLineColor: Int,
    xAxisLabelColor: Int,
    xHighlightBackgroundColor: Int,
    xHighlightTextColor: Int,
    highlightColor: Int,
    lineColor: Int,
    highlightEntryIndex: Int? = null
) {
    // With no entries, the chart gets an empty LineData and no limit lines, even when timeLines is
    // not empty. The highlight is cleared only after the empty data is installed.
    if (entries.isEmpty()) {
        lineChart.data = LineData()
        lineChart.xAxis.removeAllLimitLines()
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
        lineChart.highlightValue(null)
        return
    }
    // Builds a fresh data set each pass, so color changes from the theme take effect together with
    // data changes.
    val lineDataSet = createLineDataSet(
        entries = entries,
        greaterColor = greaterColor,
        lessColor = lessColor,
        defaultColor = defaultColor,
        xHighlightBackgroundColor = xHighlightBackgroundColor,
        xHighlightTextColor = xHighlightTextColor,
        highlightColor = highlightColor,
        lineColor = lineColor
    )
    val lineData = LineData(listOf(lineDataSet))
    // 畫出 X 軸 Limit Line
    lineChart.xAxis.removeAllLimitLines()
    timeLines.forEach {
        // x is placed on the same axis as entry x values, which are entry indexes. A time line
        // with x = 2 therefore lands on the entry whose index is 2.
        val xPosition = it.x
        val labelValue = it.time

        val limitLine = LimitLineV2(xPosition)

        // The millisecond time is read in the device's default time zone before formatting.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = labelValue
        // Month lines show a two-digit month, for example "08" for the eighth month, in the
        // regular axis label color. Year lines show the four-digit year in the ColorFFFFECBB theme
        // color. The when covers both formats, so every time line gets a label.
        val (text, textColor) = when (it.labelFormat) {
            StockKolTrendTimeLine.LabelFormat.Month -> {
                val formatText = calendar.time.formatToString("MM")
                formatText to xAxisLabelColor
            }

            StockKolTrendTimeLine.LabelFormat.Year -> {
                val formatText = calendar.time.formatToString("yyyy")
                formatText to ColorFFFFECBB.toArgb()
            }
        }
        with(limitLine) {
            this.textColor = textColor
            textSize = 12f
            label = text
            // yOffset is given in pixels, so the 3dp gap is converted for the device density.
            yOffset = 3f.dpToPx()
            lineWidth = 1f
            this.lineColor = xAxisLimitLineColor
        }
        lineChart.xAxis.addLimitLine(limitLine)
    }
    // Data must be set before highlightValue so the highlight resolves against the new entries.
    lineChart.data = lineData
    // getOrNull rejects negative and out-of-range indexes, which clears the highlight instead. The
    // index is then used as an x value on data set 0, so it lands on the intended point only when
    // each entry's index equals its list position, as in the preview.
    if (highlightEntryIndex != null && entries.getOrNull(highlightEntryIndex) != null) {
        lineChart.highlightValue(highlightEntryIndex.toFloat(), 0)
    } else {
        lineChart.highlightValue(null)
    }
    // notifyDataSetChanged recomputes axis ranges and offsets for the new data before invalidate
    // redraws.
    lineChart.notifyDataSetChanged()
    lineChart.invalidate()
}

/**
 * Converts entries to chart points and per-point dot colors in the same order, so dot color i
 * belongs to point i. A null closePrice becomes a NaN y value at that x. The data set label never
 * shows because the legend is disabled.
 */
@Suppress("LongParameterList")
private fun createLineDataSet(
    entries: List<StockKolTrendEntry>,
    greaterColor: Int,
    lessColor: Int,
    defaultColor: Int,
    xHighlightBackgroundColor: Int,
    xHighlightTextColor: Int,
    highlightColor: Int,
    lineColor: Int
): LineDataSetV2 {
    val lineEntries = entries.map(StockKolTrendEntry::asLineEntry)
    val circleColors = entries.getCircleColors(
        greaterColor = greaterColor,
        lessColor = lessColor,
        defaultColor = defaultColor
    )
    return LineDataSetV2(lineEntries, "line_chart").apply {
        // Only the vertical highlight line is drawn. The highlighted point also gets a dot and an
        // X-axis label pill using the label colors set below.
        setDrawHorizontalHighlightIndicator(false)
        isDrawLabel = true
        isDrawXAxisLabel = true
        labelBackgroundCornerRadius = 99f
        xLabelBackgroundColor = xHighlightBackgroundColor
        xLabelTextColor = xHighlightTextColor
        xLabelTextSize = 12f
        labelBackgroundPaddingHorizontal = 8.dpToPx()
        isHighlightEnabled = true
        highLightColor = highlightColor
        color = lineColor
        // Point values are not written on the chart. Each point is drawn as a solid dot with a
        // 2-unit radius and no hole.
        setDrawValues(false)
        setDrawCircleHole(false)
        setDrawCircles(true)
        setCircleColors(circleColors)
        circleRadius = 2f
        isDrawHighlightCircle = true
    }
}

/**
 * 將 [StockKolTrendEntry] 轉換為 [Entry] 資料對象，用以顯示於圖表。
 */
private fun StockKolTrendEntry.asLineEntry(): Entry = Entry(
    index.toFloat(),
    closePrice?.toFloat() ?: Float.NaN,
    this
)

/**
 * 取得點的顏色，依照清單中各資料的情緒分類來解析正確的顏色。
 *
 * @param greaterColor 當前資料為 [StockKolSentimentType.Bullish] 時的顏色。
 * @param lessColor 當前資料為 [StockKolSentimentType.Bearish] 時的顏色。
 * @param defaultColor 當前資料為 [StockKolSentimentType.Neutral] 時的顏色。
 */
private fun List<StockKolTrendEntry>.getCircleColors(
    greaterColor: Int,
    lessColor: Int,
    defaultColor: Int
): List<Int> {
    // Returns one color per entry, so the list length always matches the entries. Unknown
    // sentiment maps to transparent, which hides that dot while the point stays on the line.
    return map { entry ->
        when (entry.sentimentType) {
            StockKolSentimentType.Bullish -> greaterColor
            StockKolSentimentType.Bearish -> lessColor
            StockKolSentimentType.Neutral -> defaultColor
            StockKolSentimentType.Unknown -> Color.Transparent.toArgb()
        }
    }
}

/**
 * 情緒選擇分類列。
 * 包含了各分類的 Kol 數量（ bullishCount 等）。
 *
 * @param tab 當前的情緒分類。
 * @param bullishCount 圖表資料中，看多數量。用來顯示於 tab 切換列。
 * @param bearishCount 圖表資料中，看空數量。用來顯示於 tab 切換列。
 * @param neutralCount 圖表資料中，中立數量。用來顯示於 tab 切換列。
 * @param totalCount 圖表資料中，總數量。用來顯示於 tab 切換列。
 * @param onTabSelected 使用者切換情緒分類時的回調。
 * @param modifier 整體 UI modifier。
 */
@Composable
private fun StockKolSentimentTabRow(
    tab: StockKolSentimentTab,
    bullishCount: Int?,
    bearishCount: Int?,
    neutralCount: Int?,
    totalCount: Int?,
    onTabSelected: (StockKolSentimentTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // Tab row: a bordered group of tabs on the left, with the generated-summary note taking the
    // remaining width on the right.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer border is drawn around the whole tab group, not each tab. Only the selected
        // tab gets a filled background, so it looks like a segmented control.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .border(
                    width = 1.dp,
                    color = LocalExtensionColorScheme.current.borderPrimary,
                    shape = RoundedCornerShape(4.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tabs appear in the order of StockKolSentimentTab.all. The tab equal to the current
            // one gets surfaceSecondary, and the others stay transparent.
            StockKolSentimentTab.all.forEach { tabType ->
                val backgroundColor = if (tabType == tab) {
                    LocalExtensionColorScheme.current.surfaceSecondary
                } else {
                    Color.Transparent
                }
                // Clip comes before background and clickable, so both the fill and the ripple
                // follow the rounded shape. Padding comes after clickable, so the padded area is
                // also tappable.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(4.dp))
                        .background(backgroundColor)
                        .clickable {
                            // Selecting a tab only reports it. The highlighted tab changes only
                            // when the caller passes a new tab value back in.
                            onTabSelected(tabType)
                        }
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Each tab shows the count that matches its type. All uses totalCount, not a
                    // sum of the other three.
                    val count = when (tabType) {
                        StockKolSentimentTab.All -> totalCount
                        StockKolSentimentTab.Bullish -> bullishCount
                        StockKolSentimentTab.Bearish -> bearishCount
                        StockKolSentimentTab.Neutral -> neutralCount
                    }
                    // The label has two colored spans, a name and a count, and it shrinks from 12
                    // to 8 text dp to stay on one line.
                    BasicText(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = LocalExtensionColorScheme.current.textAndIconPrimary
                                )
                            ) {
                                append(tabType.getText())
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = LocalExtensionColorScheme.current.textAndIconTertiary
                                )
                            ) {
                                // A count of 19 appends " 19". A null count appends a single
                                // space, so only the tab name shows.
                                append(" ${count?.toString() ?: ""}")
                            }
                        },
                        style = TextStyle(lineHeight = 1.2.em),
                        maxLines = 1,
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 8.textDp,
                            maxFontSize = 12.textDp
                        )
                    )
                }
            }
        }

        // weight(1f) gives this box whatever width the tab group leaves, and the note is
        // right-aligned within it, shrinking from 14 to 6 text dp.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Read during composition, since the color lambda cannot read
            // CompositionLocal.current.
            val aiGeneratedTextColor = LocalExtensionColorScheme.current.textAndIconSecondary
            BasicText(
                text = stringResource(id = R.string.public_feature_feature_common_summary_generated_by_ai),
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = {
                    aiGeneratedTextColor
                },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
        }
    }
}

/**
 * Marked composable because stringResource must be called during composition. The when lists all
 * four tabs, so every tab gets a label.
 */
@Composable
private fun StockKolSentimentTab.getText(): String {
    val stringResId = when (this) {
        StockKolSentimentTab.All -> R.string.public_feature_feature_common_kol_sentiment_all
        StockKolSentimentTab.Bullish -> R.string.public_feature_feature_common_kol_sentiment_bullish
        StockKolSentimentTab.Neutral -> R.string.public_feature_feature_common_kol_sentiment_neutral
        StockKolSentimentTab.Bearish -> R.string.public_feature_feature_common_kol_sentiment_bearish
    }
    return stringResource(id = stringResId)
}

/**
 * The second sample point has a null closePrice and plots as NaN. highlightEntryIndex 2 matches
 * the third entry's index. The empty timeLines list means no limit lines are drawn.
 */
@Preview
@Composable
private fun TrendChartWithSentimentTabRowPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // The counts of 10, 19 and 1993 add up to the 2022 total, so the All tab in the preview
        // matches the sum of the other three tabs.
        StockKolTrendChartWithSentimentTabRow(
            title = "Kol圖表",
            selectedTabType = StockKolSentimentTab.All,
            trendEntries = listOf(
                StockKolTrendEntry(
                    index = 0,
                    closePrice = 21495.0,
                    itemListIndex = null,
                    date = Calendar.getInstance()
                        .apply {
                            set(Calendar.YEAR, 2025)
                            set(Calendar.MONTH, Calendar.JUNE)
                            set(Calendar.DAY_OF_MONTH, 1)
                        },
                    sentimentType = StockKolSentimentType.Bullish
                ),
                StockKolTrendEntry(
                    index = 1,
                    closePrice = null,
                    itemListIndex = null,
                    date = Calendar.getInstance()
                        .apply {
                            set(Calendar.YEAR, 2025)
                            set(Calendar.MONTH, Calendar.JUNE)
                            set(Calendar.DAY_OF_MONTH, 5)
                        },
                    sentimentType = StockKolSentimentType.Bullish
                ),
                StockKolTrendEntry(
                    index = 2,
                    closePrice = 39999.0,
                    itemListIndex = null,
                    date = Calendar.getInstance()
                        .apply {
                            set(Calendar.YEAR, 2025)
                            set(Calendar.MONTH, Calendar.AUGUST)
                            set(Calendar.DAY_OF_MONTH, 9)
                        },
                    sentimentType = StockKolSentimentType.Bullish
                )
            ),
            highlightEntryIndex = 2,
            bullishCount = 10,
            bearishCount = 19,
            neutralCount = 1993,
            totalCount = 2022,
            timeLines = emptyList(),
            onTabSelected = {

            },
            onHighlightSelected = {

            }
        )
    }
}
