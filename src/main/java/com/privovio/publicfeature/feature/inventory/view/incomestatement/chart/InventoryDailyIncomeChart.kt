/*
 * Draws daily income changes as a small bar chart inside a Compose column by hosting a
 * CombinedChart through AndroidView, with a legend row above it. The incoming list becomes one
 * BarDataSet whose bar colors depend on each value's sign. The factory lambda sets up the chart's
 * styling, the Y-axis renderer and the axes. The update lambda installs the remembered data only
 * when it differs from what the chart holds, then maps each bar's x index to a time for the x-axis
 * month lines. Theme colors serve as remember keys, so a theme change rebuilds the data and both
 * lambdas.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.chart

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.ui.foundation.extension.addMonthLimitLineAndLabel
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.LargeValueFormatter

/**
 * List order sets bar position: the item at index i becomes the bar at x = i, and onInfoClick only
 * reaches the legend's info icon.
 */
@Composable
internal fun InventoryDailyIncomeChart(
    incomeChanges: List<InventoryIncomeStatementUiState.IncomeChange>,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(LocalExtensionColorScheme.current.surfaceBackground1)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DailyIncomeChartLegend(
            modifier = Modifier.fillMaxWidth(),
            onInfoClick = onInfoClick
        )

        val riseColor = LocalExtensionColorScheme.current.textAndIconRise.toArgb()
        val fallColor = LocalExtensionColorScheme.current.textAndIconFall.toArgb()
        // Zero counts as a rise because the test is >= 0, so -8000 gets the fall color and both 0
        // and 12000 get the rise color; keying on the two ARGB ints yields a new lambda only when
        // either color changes.
        val chartColor: (Long) -> Int = remember(riseColor, fallColor) {
            { value: Long ->
                (if (value >= 0) riseColor else fallColor)
            }
        }
        val chartLabelColor = LocalExtensionColorScheme.current.textAndIconPrimary.toArgb()
        // Because chartColor is itself remembered, these keys change only when the list or a theme
        // color changes; otherwise the same CombinedData instance survives recomposition, which
        // lets the update lambda's inequality check skip redraws.
        val chartData: CombinedData = remember(
            key1 = incomeChanges,
            key2 = chartColor,
            key3 = chartLabelColor,
        ) {
            CombinedData().apply {
                setData(
                    BarData(
                        BarDataSet(
                            incomeChanges.mapIndexed { index, incomeChange ->
                                BarEntry(
                                    index.toFloat(),
                                    incomeChange.change.toFloat(),
                                    incomeChange
                                )
                            },
                            DAILY_INCOME_CHART_LABEL
                        ).apply {
                            // Colors are listed in entry order, one per bar, by turning the float
                            // y back into a Long only to test its sign.
                            setColors(values.map { entry -> chartColor(entry.y.toLong()) })
                            setDrawValues(false)
                            setHighLightColor(chartLabelColor)
                            // Highlighting is off here as well as in the chart's tap and drag
                            // settings, so no highlight color is ever drawn.
                            setHighlightEnabled(false)
                        }
                    )
                )

            }
        }

        val chartGridColor = LocalExtensionColorScheme.current.borderPrimary.toArgb()

        val chartHeight = CHART_HEIGHT
        val chartModifier = Modifier
            .fillMaxWidth()
            .height(chartHeight)
        val chartFactory: (Context) -> CombinedChart = remember(
            chartGridColor,
            riseColor,
            fallColor,
            chartLabelColor
        ) {
            { context ->
                CombinedChart(context).apply {
                    description.isEnabled = false
                    legend.isEnabled = false
                    // Zero minimum and top offsets let the plot area use nearly all of the fixed
                    // 72 dp height.
                    setMinOffset(0f)
                    extraTopOffset = 0f
                    setDrawBorders(true)
                    setBorderColor(chartGridColor)
                    setBorderWidth(1f)
                    // Dragging, zooming, scaling and tap or drag highlights are all disabled, so
                    // the chart only displays data.
                    isDragXEnabled = false
                    setDoubleTapToZoomEnabled(false)
                    setHighlightPerTapEnabled(false)
                    setHighlightPerDragEnabled(false)
                    setDrawGridBackground(false)
                    setScaleEnabled(false)
                    // R
                    axisRight.isEnabled = false
                    // L
                    val chartYAxis = axisLeft
                    // The left-axis renderer is swapped before the axis is styled, and it shares
                    // the left axis's transformer; it receives the rise color for the top label
                    // and the fall color for the bottom label.
                    setRendererLeftYAxis(
                        DailyIncomeYAxisRenderer(
                            viewPortHandler = this.viewPortHandler,
                            yAxis = chartYAxis,
                            transformer = this.getTransformer(chartYAxis.axisDependency),
                            topLabelColor = riseColor,
                            bottomLabelColor = fallColor
                        )
                    )
                    chartYAxis.run {
                        setDrawLimitLinesBehindData(true)
                        setDrawGridLines(true)
                        gridColor = chartGridColor
                        textColor = chartLabelColor
                        textSize = AXIS_LABEL_SIZE
                        // A limit line at 0, drawn behind the bars, marks the baseline that
                        // separates rise bars from fall bars.
                        addLimitLine(
                            LimitLine(0f).apply {
                                lineColor = chartLabelColor
                            }
                        )
                        // Five percent of padding above the highest bar and below the lowest keeps
                        // bars off the border.
                        spaceTop = 5f
                        spaceBottom = 5f
                        // Forcing exactly two labels places them at the axis minimum and maximum,
                        // matching the renderer's top and bottom label colors.
                        setLabelCount(2, true)
                        // Large values are abbreviated, for example 96000 is shown as 96k.
                        valueFormatter = LargeValueFormatter()
                    }
                    // XAxis
                    xAxis.run {
                        setDrawLimitLinesBehindData(true)
                        setDrawGridLines(false)
                        position = XAxis.XAxisPosition.BOTTOM
                        textColor = chartLabelColor
                        textSize = AXIS_LABEL_SIZE
                    }
                }
            }
        }

        // draw
        val chartUpdate: (CombinedChart) -> Unit = remember(
            key1 = chartData,
            key2 = chartGridColor
        ) {
            { chart ->
                if (chartData != chart.data) {
                    // Redraw happens only inside the inequality check, so a recomposition with
                    // unchanged inputs leaves the chart untouched.
                    chart.run {
                        data = chartData
                        invalidate()
                    }
                    // chart x-axis
                    chartData.barData
                        ?.getDataSetByLabel(DAILY_INCOME_CHART_LABEL, false)
                        ?.let { barDataSet ->
                            (0 until barDataSet.entryCount)
                                .mapNotNull { index ->
                                    val entry =
                                        barDataSet.getEntryForIndex(index)
                                    // Entries whose payload is not an IncomeChange are dropped by
                                    // mapNotNull, so they get no date in the map.
                                    val incomeChange =
                                        entry?.data as? InventoryIncomeStatementUiState.IncomeChange

                                    if (entry != null && incomeChange != null) {
                                        Pair(
                                            entry.x,
                                            getTaiwanTime(incomeChange.timeInMillis)
                                        )
                                    } else {
                                        null
                                    }
                                }
                                .toMap()
                                .let { xAxisIndexDateMap ->
                                    chart.xAxis?.run {
                                        // The map goes from x index to the result of
                                        // getTaiwanTime, for example 0f, 1f and 2f for the
                                        // preview; the grid color is reused for these lines, and
                                        // drawFirstIndex is passed as false.
                                        addMonthLimitLineAndLabel(
                                            data = chartData,
                                            xIndexDateMap = xAxisIndexDateMap,
                                            limitLineColor = chartGridColor,
                                            drawFirstIndex = false
                                        )
                                    }
                                }
                        }
                }
            }
        }

        // AndroidView calls the factory to create the view and runs the update lambda after each
        // recomposition.
        AndroidView(
            modifier = chartModifier,
            factory = chartFactory,
            update = chartUpdate
        )
    }
}

/**
 * The two 6 dp squares show the rise and fall colors, followed by the title; only the 14 dp info
 * icon is clickable, and it has no content description.
 */
@Composable
private fun DailyIncomeChartLegend(
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(LocalExtensionColorScheme.current.textAndIconRise)
        )
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(LocalExtensionColorScheme.current.textAndIconFall)
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_income_dollar_by_date),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        )
        Spacer(modifier = Modifier.width(2.dp))

        Image(
            modifier = Modifier
                .size(14.dp)
                .clickable(onClick = onInfoClick),
            painter = painterResource(id = R.drawable.public_feature_feature_inventory_ic_info_14),
            contentDescription = null
        )
    }
}

/**
 * The same label both names the data set and is used to find it again in the update step, so the
 * two uses must stay in sync.
 */
private const val DAILY_INCOME_CHART_LABEL = "DailyIncomeChartLabel"
private const val AXIS_LABEL_SIZE = 10f
private val CHART_HEIGHT = 72.dp

@Preview
@Composable
private fun InventoryDailyIncomeChartPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        InventoryDailyIncomeChart(
            incomeChanges = previewInventoryIncomeChanges,
            onInfoClick = {}
        )
    }
}

/**
 * Sample data with one negative and two positive changes, so the preview shows both bar colors.
 */
val previewInventoryIncomeChanges = listOf(
    InventoryIncomeStatementUiState.IncomeChange(
        timeInMillis = 1_719_244_800_000, // 2024/06/25/00:00
        change = -8_000
    ),
    InventoryIncomeStatementUiState.IncomeChange(
        timeInMillis = 1_719_331_200_000, // 2024/06/26/00:00
        change = 12_000
    ),
    InventoryIncomeStatementUiState.IncomeChange(
        timeInMillis = 1_719_417_600_000, // 2024/06/27/00:00
        change = 96_000
    )
)
