/*
 * Draws a volume sub-chart under a K-line chart: a header row for the highlighted bar and an 85dp
 * MPAndroidChart CombinedChart hosted in AndroidView. The caller owns the CombinedChart instance.
 * The factory sets up its axes, renderers and listeners, and the update lambda rebuilds the bar
 * data from subChartUiState on each recomposition. A tap leaves through onSubChartHighlight and
 * comes back as subChartUiState.highlightXIndex, which drives both the header text and the drawn
 * highlight line. While isInitializedRange is false, each update narrows the view to about the
 * last 60 bars and then calls onSubChartInitializedRange.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.majorvolume

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.BarDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.YAxisV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension.moveViewToXWhenLaidOut
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.CombineChartRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.YAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer.SymmetryYAxisRendererDelegate
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * The caller must pass the same subChart to syncOnChartsGestureListenerV2, because the listener is
 * set as this chart's gesture listener and syncCharts is called after each data change.
 */
@Composable
fun KLineSubChartMajorVolumeView(
    subChart: CombinedChart,
    subChartUiState: KLineSubChartUiState.MajorVolume,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onSubChartInitializedRange: () -> Unit,
    onSubChartHighlight: (Float?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The placeholder Text and TopInfoRow share this modifier, so the chart below does not
        // jump when a highlight appears or clears.
        val topMarginContainer = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
        val highlightXIndex = subChartUiState.highlightXIndex
        val majorVolumes = subChartUiState.majorVolumes
        if (highlightXIndex == null) {
            Text(
                text = "",
                fontSize = 13.textDp,
                modifier = topMarginContainer
            )
        } else {
            TopInfoRow(
                highlightXIndex = highlightXIndex,
                barEntries = majorVolumes,
                modifier = topMarginContainer
            )
        }
        // Colors are built in the same order as the entries, one per bar. Entries whose data is
        // not a Number pass null to getPriceChangeColor.
        val majorVolumeColors = majorVolumes.map {
            (it.data as? Number).getPriceChangeColor().toArgb()
        }
        // Theme colors are read here in composition because the factory and update lambdas are not
        // composable and cannot read CompositionLocals.
        val xAxisTextColor = LocalExtensionColorScheme.current.textAndIconSecondary
        val volumeFlatColor = LocalExtensionColorScheme.current.textAndIconSecondary.toArgb()
        val highlightLineColor = LocalExtensionColorScheme.current.borderInverse.toArgb()
        // The factory detaches the chart from any earlier parent before returning it, since a View
        // can have only one parent and the caller may reuse this chart instance.
        AndroidView(
            factory = { context ->

                val xAxisMinimum = -0.5f

                subChart.apply {
                    // Only the right axis is shown. Its fixed 35-unit width keeps the plot area
                    // the same width whatever the label lengths.
                    axisLeft.isEnabled = false

                    axisRight.apply {
                        maxWidth = 35f
                        minWidth = 35f
                        // The second argument forces exactly two labels, at the axis minimum and
                        // maximum.
                        setLabelCount(2, true)
                        textColor = xAxisTextColor.toArgb()
                    }
                    description.isEnabled = false
                    isDoubleTapToZoomEnabled = false
                    isScaleYEnabled = false
                    legend.isEnabled = false
                    minOffset = 0f
                    renderer =
                        CombineChartRendererV2(
                            this,
                            animator,
                            viewPortHandler
                        )
                    // The custom axis uses 0 as its standard value, and volumeFlatColor is its
                    // flat color.
                    setRendererRightYAxis(
                        YAxisRendererV2(
                            viewPortHandler,
                            YAxisV2(
                                position = axisRight.axisDependency
                            ).apply {
                                standardValue = 0f
                                limitRange = null
                                flatColor = volumeFlatColor
                            },
                            getTransformer(axisRight.axisDependency),
                            SymmetryYAxisRendererDelegate()
                        )
                    )
                    xAxis.apply {
                        axisMinimum = xAxisMinimum
                        isEnabled = false
                        setDrawGridLines(false)
                    }
                    // This forwards taps to onSubChartHighlight. The resulting state change
                    // returns through highlightXIndex.
                    setOnChartValueSelectedListener(getOnChartValueSelectedListener(onSubChartHighlight))
                    onChartGestureListener = syncOnChartsGestureListenerV2

                    (parent as? ViewGroup)?.removeView(subChart)
                }
                subChart
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp),
            update = { chart ->
                if (majorVolumes.isEmpty()) {
                    // An empty list clears the chart. Returning early also keeps axisMaximum from
                    // being set to -0.5.
                    chart.clear()
                    return@AndroidView
                }
                chart.apply {
                    val chartData = CombinedData()
                    // For 100 bars (x 0..99) the axis spans -0.5..99.5, which leaves half a bar of
                    // room on each side.
                    xAxis.axisMaximum = (majorVolumes.size) - 0.5f

                    val line =
                        BarDataSetV2(
                            majorVolumes,
                            chart.context.getString(R.string.public_feature_ui_transaction_amount)
                        ).apply {
                            setColors(majorVolumeColors)
                            isDrawVerticalPriceLine = true
                            isHighlightEnabled = true
                            highLightColor = highlightLineColor
                        }

                    chartData.setData(BarData(line).apply {
                        setDrawValues(false)
                    })
                    // The whole CombinedData is replaced on every update rather than changed in
                    // place.
                    this.data = chartData

                    // highlightValue with a single Highlight does not call the selection listener,
                    // so restoring the highlight from state does not report back through
                    // onSubChartHighlight.
                    if (highlightXIndex == null) {
                        highlightValue(null)
                    } else {
                        // This uses data set 0 with no stack (-1). dataIndex 0 targets the BarData
                        // inside the CombinedData.
                        highlightValue(Highlight(highlightXIndex, 0, -1).apply { dataIndex = 0 })
                    }

                    if (subChartUiState.isInitializedRange.not()) {
                        val count = majorVolumes.size.toFloat()
                        val visibleXRange = 60f
                        // For 200 bars, offX = 200 - 60 + 0.5 = 140.5. MPAndroidChart clamps the
                        // view to the axis range, so the right end of the data is shown.
                        val offX = count - visibleXRange + 0.5f
                        setVisibleXRangeMaximum(visibleXRange)
                        moveViewToXWhenLaidOut(offX) {
                            // Once positioned, the 60-bar cap is lifted to count so the user
                            // can zoom out over all bars.
                            setVisibleXRangeMaximum(count)
                            onSubChartInitializedRange()
                        }
                    }

                    // This is called after the data and viewport are set on this chart.
                    syncOnChartsGestureListenerV2.syncCharts()

                    // notifyDataSetChanged recomputes the axis ranges from the new data before
                    // invalidate redraws.
                    notifyDataSetChanged()
                    invalidate()
                }
            }
        )
    }
}

/**
 * This turns MPAndroidChart selection callbacks into the highlighted x value, or null when the
 * selection is cleared.
 */
private fun getOnChartValueSelectedListener(onSubChartHighlight: (Float?) -> Unit): OnChartValueSelectedListener {
    return object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            // Callbacks with a null entry or highlight are ignored and send nothing upward.
            e ?: return
            h ?: return
            onSubChartHighlight(h.x)
        }

        override fun onNothingSelected() {
            onSubChartHighlight(null)
        }
    }
}

@Composable
private fun TopInfoRow(highlightXIndex: Float, barEntries: List<BarEntry>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Both the index and the value are truncated by toInt(). An x of 12.0 reads bar 12, and a
        // y of -0.4 becomes 0. An index outside the list leaves the row empty.
        val majorVolume = barEntries.getOrNull(highlightXIndex.toInt())?.y?.toInt() ?: return@Row
        // Only the sign picks the label. A zero value shows no label, only the number.
        val majorVolumeMessage = when {
            majorVolume > 0 -> stringResource(R.string.public_feature_ui_buy_more)
            majorVolume < 0 -> stringResource(R.string.public_feature_ui_oversell)
            else -> ""
        }
        Text(
            text = majorVolumeMessage,
            color = majorVolume.getPriceChangeColor(),
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        // The spaces on both sides separate the number from the label and the unit text.
        Text(
            text = " $majorVolume ${stringResource(R.string.public_feature_ui_1000_shares)} ",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

// region preview
@Preview
@Composable
private fun KLineSubChartMajorVolumePreview(modifier: Modifier = Modifier) {
    // The preview builds its own chart and a default state, so it shows the empty layout.
    val context = LocalContext.current
    val previewSubChart = CombinedChart(context)

    // The anonymous listener subclass syncs only the preview chart, and both callbacks do nothing.
    KLineSubChartMajorVolumeView(
        subChart = previewSubChart,
        subChartUiState = KLineSubChartUiState.MajorVolume(),
        syncOnChartsGestureListenerV2 = object : SyncOnChartsGestureListenerV2(
            listOf(previewSubChart)) { },
        onSubChartInitializedRange = { },
        onSubChartHighlight = { }
    )
}
//endregion
