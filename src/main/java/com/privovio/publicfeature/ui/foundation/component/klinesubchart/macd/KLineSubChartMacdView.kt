/*
 * Draws the MACD sub-chart: a value row above an MPAndroidChart CombinedChart that is hosted
 * through AndroidView. The caller supplies the chart, and the factory configures it once: right
 * axis only, custom renderers, and a shared gesture listener. Each update rebuilds CombinedData
 * from KLineSubChartUiState.Macd: difMacds become bars, and macds and difs become two lines.
 * Selections leave through onSubChartHighlight and return as highlightXIndex, which drives both
 * the value row and the chart highlight. The first non-empty update scrolls to the newest 60 bars
 * and then calls onSubChartInitializedRange so that later updates skip this step.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.macd

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.BarDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.YAxisV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension.moveViewToXWhenLaidOut
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.CombineChartRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.YAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer.SymmetryYAxisRendererDelegate
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.chartColorOrDefault
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * 顯示技術分析折線圖 MACD
 */
@Composable
internal fun KLineSubChartMacdView(
    subChart: CombinedChart,
    subChartUiState: KLineSubChartUiState.Macd,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onSubChartInitializedRange: () -> Unit,
    onSubChartHighlight: (Float?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // MPAndroidChart takes colors as ARGB ints, so the theme colors are converted once here and
    // captured by the factory and update lambdas.
    val extensionColorScheme = LocalExtensionColorScheme.current
    val textAndIconSecondary = extensionColorScheme.textAndIconSecondary.toArgb()
    // Palette index 4 for DIF and index 1 for MACD are reused in TopInfoRow, so the text labels
    // match the line colors.
    val difColor = extensionColorScheme.chartColorOrDefault(index = 4).toArgb()
    val macdColor = extensionColorScheme.chartColorOrDefault(index = 1).toArgb()
    val borderInverse = extensionColorScheme.borderInverse.toArgb()
    // There is one color per bar, in the same order as difMacds. Each color comes from the entry's
    // data payload rather than its y value, so an entry whose data is not a Number passes null
    // into getPriceChangeColor.
    val priceColors = subChartUiState.difMacds.map {
        (it.data as? Number).getPriceChangeColor().toArgb()
    }
    // This is a chart x value held as a Float; the value row and the bounds check truncate it to a
    // list index.
    val subChartHighlight = subChartUiState.highlightXIndex
    Column(
        modifier = modifier.padding(top = 12.dp)
    ) {
        val infoModifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
        // The value row appears only when the highlight maps to an existing difs index. For
        // example, highlight 70f with 65 difs falls back to the blank placeholder, which keeps the
        // row's height so the chart below does not jump.
        if (subChartHighlight != null && subChartUiState.difs.getOrNull(subChartHighlight.toInt()) != null) {
            TopInfoRow(
                highlightXIndex = subChartHighlight,
                barEntries = subChartUiState.difMacds,
                entries = subChartUiState.difs,
                entries2 = subChartUiState.macds,
                modifier = infoModifier
            )
        } else {
            // 使用空白話佔住 row 位置
            Text(
                text = "",
                modifier = infoModifier,
                fontSize = 13.textDp
            )
        }
        // The factory runs once per AndroidView instance; the update block below runs on the first
        // composition and again whenever the state it reads changes.
        AndroidView(
            factory = {
                subChart.apply {
                    axisLeft.isEnabled = false
                    axisRight.also {
                        // Fixing the min and max width to the same value keeps the plot area's
                        // width constant when label text gets wider or narrower.
                        it.maxWidth = 35f
                        it.minWidth = 35f
                        // Forcing exactly two labels lets the symmetry delegate below decide where
                        // the two labels sit.
                        it.setLabelCount(2, true)
                        it.textColor = textAndIconSecondary
                    }
                    description.isEnabled = false
                    isDoubleTapToZoomEnabled = false
                    setScaleYEnabled(false)
                    legend.isEnabled = false

                    // A zero minimum offset removes MPAndroidChart's default padding, so the
                    // content fills the 85dp height.
                    minOffset = 0f
                    renderer = CombineChartRendererV2(this, animator, viewPortHandler)
                    setRendererRightYAxis(
                        YAxisRendererV2(
                            viewPortHandler,
                            YAxisV2(axisRight.axisDependency).also {
                                // The right axis gets 0 as its standard value, no limit range, and
                                // the secondary text color for flat values; the renderer and
                                // delegate consume these settings.
                                it.standardValue = 0f
                                it.limitRange = null
                                it.flatColor = textAndIconSecondary
                            },
                            getTransformer(axisRight.axisDependency),
                            SymmetryYAxisRendererDelegate()
                        )
                    )
                    xAxis.also {
                        // This pairs with axisMaximum = size - 0.5 in update. If entries sit at x
                        // = 0 to n-1, then 100 entries give a range of -0.5 to 99.5, and the first
                        // and last bars are not cut in half at the edges.
                        it.axisMinimum = -0.5f
                        it.isEnabled = false
                        it.setDrawGridLines(false)
                    }
                    setOnChartValueSelectedListener(
                        getOnChartValueSelectedListener { highlightXIndex ->
                            onSubChartHighlight(highlightXIndex)
                        }
                    )
                    setOnChartGestureListener(syncOnChartsGestureListenerV2)
                    // A View can have only one parent, and the chart is passed in from outside.
                    // Detaching it from a previous parent lets AndroidView attach it without an
                    // exception.
                    if (parent != null) {
                        (parent as? ViewGroup)?.removeView(this)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp),
            update = { chart ->
                val difMacds = subChartUiState.difMacds
                if (difMacds.isEmpty()) {
                    // Empty data clears the chart and returns early, which skips highlighting,
                    // range setup and sync. isInitializedRange is left untouched, so positioning
                    // still happens on the first non-empty data.
                    chart.clear()
                    return@AndroidView
                }
                chart.xAxis.axisMaximum = difMacds.size - .5f
                val barData = BarDataSetV2(
                    difMacds,
                    chart.context.getString(R.string.public_feature_ui_dif_macd)
                ).also {
                    // The colors line up with the bars by index, so priceColors must come from the
                    // same difMacds list passed to this set.
                    it.colors = priceColors
                    it.isDrawVerticalPriceLine = true
                    it.isHighlightEnabled = true
                    it.highLightColor = borderInverse
                }
                val macdLineData = LineDataSetV2(
                    subChartUiState.macds,
                    chart.context.getString(R.string.public_feature_ui_macd)
                ).also {
                    it.color = macdColor
                    it.highLightColor = borderInverse
                    it.setDrawCircles(false)
                }
                val difLineData = LineDataSetV2(
                    subChartUiState.difs,
                    chart.context.getString(R.string.public_feature_ui_dif)
                ).also {
                    it.color = difColor
                    it.highLightColor = borderInverse
                    it.setDrawCircles(false)
                }
                val data = CombinedData()
                data.setData(
                    BarData(barData).also {
                        // Value labels are hidden on both sub-data sets; only the top row shows
                        // the numbers.
                        it.setDrawValues(false)
                    }
                )
                data.setData(
                    LineData(
                        macdLineData,
                        difLineData
                    ).also {
                        it.setDrawValues(false)
                    }
                )
                chart.data = data
                if (subChartHighlight == null) {
                    // highlightValue(Highlight) does not call the selection listener, so
                    // reapplying the state's highlight does not loop back through
                    // onSubChartHighlight.
                    chart.highlightValue(null)
                } else {
                    // In CombinedData's index order, line data comes before bar data. So dataIndex
                    // 0 with data set 0 resolves this highlight against the first line set, macds,
                    // at x = subChartHighlight.
                    chart.highlightValue(
                        Highlight(
                            subChartHighlight,
                            0,
                            -1
                        ).also {
                            it.dataIndex = 0
                        }
                    )
                }
                if (!subChartUiState.isInitializedRange) {
                    // Example: with 200 entries, the cap becomes 60 and the view moves to 200 - 60
                    // + 0.5 = 140.5, so the newest 60 bars are in view.
                    val size = difMacds.size.toFloat()
                    val visibleMax = 60f
                    // The cap is set before moving, so the chart is already zoomed to at most 60
                    // bars when it scrolls.
                    chart.setVisibleXRangeMaximum(visibleMax)
                    val moveToX = size - visibleMax + 0.5f
                    // Moving the view needs the chart's laid-out size, so it waits for layout.
                    // Afterwards the visible range cap widens to size so the user can zoom out
                    // past 60 bars. The callback reports completion so later updates skip this
                    // initial positioning.
                    chart.moveViewToXWhenLaidOut(moveToX) {
                        chart.setVisibleXRangeMaximum(size)
                        onSubChartInitializedRange()
                    }
                }
                syncOnChartsGestureListenerV2.syncCharts()
                chart.notifyDataSetChanged()
                chart.invalidate()
            }
        )
    }
}

/**
 * Turns chart taps into x values for the caller. The caller stores the value in state, and the
 * update block then redraws the highlight from that state.
 */
private fun getOnChartValueSelectedListener(
    onSubChartHighlight: (Float?) -> Unit,
) = object : OnChartValueSelectedListener {
    override fun onValueSelected(
        e: Entry?,
        h: Highlight?,
    ) {
        // A callback that is missing either the entry or the highlight is ignored and leaves the
        // current highlight as it is.
        if (e == null || h == null) return
        onSubChartHighlight(h.x)
    }

    override fun onNothingSelected() {
        // Deselecting reports null, which clears highlightXIndex and shows the blank row again.
        onSubChartHighlight(null)
    }
}

/**
 * Shows DIF, MACD and DIF-MACD label/value pairs aligned to the end of the row, all read at the
 * same index. getOrNull keeps shorter lists from throwing when one list has fewer entries than
 * difs.
 */
@Composable
private fun TopInfoRow(
    highlightXIndex: Float,
    barEntries: List<BarEntry>,
    entries: List<Entry>,
    entries2: List<Entry>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The index is truncated, not rounded: 12.9f reads index 12.
        val index = highlightXIndex.toInt()

        val extensionColorScheme = LocalExtensionColorScheme.current
        Text(
            text = stringResource(id = R.string.public_feature_ui_dif),
            color = extensionColorScheme.chartColorOrDefault(index = 4),
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = "${entries.getOrNull(index)?.y}",
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(id = R.string.public_feature_ui_macd),
            color = extensionColorScheme.chartColorOrDefault(index = 1),
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = "${entries2.getOrNull(index)?.y}",
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Unlike the DIF and MACD labels, this label uses the primary text color, because its bars
        // have one color per entry.
        Text(
            text = stringResource(id = R.string.public_feature_ui_dif_macd),
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = "${barEntries.getOrNull(index)?.y}",
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * Renders the view with the default Macd state, a freshly created chart, and a sync listener that
 * covers only that chart, with no-op callbacks.
 */
@Composable
private fun KLineSubChartMacdPreview(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val chart = CombinedChart(context)
    KLineSubChartMacdView(
        subChart = chart,
        subChartUiState = KLineSubChartUiState.Macd(),
        syncOnChartsGestureListenerV2 = object : SyncOnChartsGestureListenerV2(listOf(chart)) {},
        onSubChartInitializedRange = {},
        onSubChartHighlight = {},
    )
}
