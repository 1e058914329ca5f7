/*
 * Draws a volume sub-chart: a text row showing the highlighted bar's volume, above an
 * MPAndroidChart CombinedChart that the caller creates and hosts through AndroidView. The factory
 * block sets up the axes, the renderer and the listeners, and the update block rebuilds the bar
 * data from subChartUiState whenever its remembered keys change. A tap on the chart reports the
 * bar's x back through onSubChartHighlight, while the highlight that is drawn always comes from
 * subChartUiState.highlightXIndex. While isInitializedRange is false, each update narrows the view
 * to the last 60 bars and calls onSubChartInitializedRange once the chart is laid out.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.volume

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.BarDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension.moveViewToXWhenLaidOut
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.CombineChartRendererV2
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * The caller owns subChart and the gesture listener, so the same chart instance can outlive this
 * composable and be shown again later.
 */
@Composable
fun KLineSubChartVolumeView(
    subChart: CombinedChart,
    subChartUiState: KLineSubChartUiState.Volume,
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
        // The highlighted x is cut to an Int to index volumes, and the bar's y value is cut to a
        // whole number before the shares label is added.
        subChartUiState.highlightXIndex?.let { highlightXIndex ->
            Text(
                text = "${
                    subChartUiState.volumes.getOrNull(index = highlightXIndex.toInt())?.y?.toInt()
                } ${stringResource(id = R.string.public_feature_ui_1000_shares)}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 12.textDp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.End
            )
        } ?: Text(
            text = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            fontSize = 13.textDp,
        )

        // One ARGB color per bar, in the same order as volumes, taken from each entry's data;
        // entries whose data is not a Number pass null to getPriceChangeColor.
        val colors = subChartUiState.volumes.map { barEntry ->
            (barEntry.data as? Number).getPriceChangeColor().toArgb()
        }

        val textSecondaryArgb = LocalExtensionColorScheme.current.textAndIconSecondary.toArgb()

        val borderArgb = LocalExtensionColorScheme.current.borderInverse.toArgb()

        // The factory lambda is remembered on the chart, the text color, the gesture listener and
        // the highlight callback, so a new lambda is built only when one of these changes.
        AndroidView(
            factory = remember(subChart, textSecondaryArgb, syncOnChartsGestureListenerV2, onSubChartHighlight) {
                {
                    subChart.apply {
                        subChart.axisLeft.apply {
                            setEnabled(false)
                        }
                        subChart.axisRight.apply {
                            // Setting both the minimum and maximum to 35 gives the right axis a
                            // fixed label width whatever the values are.
                            maxWidth = 35F
                            minWidth = 35F
                            textColor = textSecondaryArgb
                        }
                        subChart.description.apply {
                            setEnabled(false)
                        }
                        setDoubleTapToZoomEnabled(false)
                        setScaleYEnabled(false)
                        subChart.legend.apply {
                            setEnabled(false)
                        }
                        setMinOffset(0F)
                        // A custom renderer replaces the chart's default combined renderer, using
                        // the chart's own animator and viewport handler.
                        renderer = CombineChartRendererV2(
                            subChart, animator, viewPortHandler
                        )
                        val xAxis = subChart.xAxis
                        xAxis.apply {
                            // Bars sit at x = 0, 1, 2 and so on, so a minimum of -0.5 leaves half
                            // a bar of space before the first bar.
                            axisMinimum = -0.5F
                            setEnabled(false)
                            setDrawGridLines(false)
                        }
                        // Taps are turned into onSubChartHighlight calls by the listener built
                        // below.
                        setOnChartValueSelectedListener(getOnChartValueSelectedListener(onSubChartHighlight))
                        setOnChartGestureListener(syncOnChartsGestureListenerV2)
                        // The chart instance is reused, so detach it from any previous parent first
                        (parent as? ViewGroup)?.removeView(this)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp),
            update = remember(
                subChartUiState.volumes,
                subChart,
                colors,
                borderArgb,
                subChartUiState.highlightXIndex,
                subChartUiState,
                syncOnChartsGestureListenerV2,
                onSubChartInitializedRange
            ) {
                {
                    // With no volumes the chart's data and highlight are cleared.
                    if (subChartUiState.volumes.isNotEmpty()) {
                        // This is the counterpart of the -0.5 minimum: with 200 volumes the
                        // maximum is 199.5, half a bar past the last bar at x = 199.
                        subChart.xAxis.axisMaximum = subChartUiState.volumes.size - 0.5F
                        val dataSet = BarDataSetV2(
                            subChartUiState.volumes,
                            subChart.context.getString(R.string.public_feature_ui_transaction_amount)
                        ).apply {
                            setColors(colors)
                            // Highlights are drawn in the border color, as a vertical line through
                            // the selected bar.
                            isDrawVerticalPriceLine = true
                            setHighlightEnabled(true)
                            setHighLightColor(borderArgb)
                        }
                        val barData = BarData(dataSet).apply {
                            setDrawValues(false)
                        }
                        val combinedData = CombinedData().apply {
                            setData(barData)
                        }
                        subChart.data = combinedData
                        // Highlight(x, dataSetIndex 0, stackIndex -1) with dataIndex 0 points to
                        // the first data set of the bar data inside the CombinedData.
                        // highlightValue with a single argument does not call the value-selected
                        // listener, so setting the highlight here does not call
                        // onSubChartHighlight again.
                        subChartUiState.highlightXIndex?.let { highlightXIndex ->
                            Highlight(highlightXIndex, 0, -1)
                                .apply {
                                    dataIndex = 0
                                }.also { highlight ->
                                    subChart.highlightValue(highlight)
                                }
                        } ?: subChart.highlightValue(null)
                        // Once the range has been set up, later updates keep whatever zoom and
                        // position the user has chosen.
                        when (subChartUiState.isInitializedRange) {
                            true -> {
                                // do nothing
                            }

                            false -> {
                                // With 200 volumes, startIndex is 140 and the view moves to 140.5,
                                // so the last 60 bars are shown; after layout the maximum becomes
                                // 200, so the user can zoom out to every bar.
                                val endIndex = subChartUiState.volumes.size.toFloat()
                                val startIndex = endIndex - 60f
                                // Zooming out is first capped at 60 bars, so the move below shows
                                // a 60-bar window and not the whole data set.
                                subChart.setVisibleXRangeMaximum(60f)
                                subChart.moveViewToXWhenLaidOut(
                                    xValue = startIndex + 0.5f
                                ) {
                                    // This runs only after layout; it raises the cap to every bar
                                    // and tells the caller the range is set, so later updates take
                                    // the true branch.
                                    subChart.setVisibleXRangeMaximum(endIndex)
                                    onSubChartInitializedRange.invoke()
                                }
                            }
                        }
                        syncOnChartsGestureListenerV2.syncCharts()
                        // The chart recalculates its bounds and offsets for the new data before
                        // invalidate triggers a redraw.
                        subChart.notifyDataSetChanged()
                        subChart.invalidate()
                    } else {
                        // clear removes the chart's data and any highlight, so no stale bars stay
                        // on screen.
                        subChart.clear()
                    }
                }
            }
        )
    }
}

/**
 * Forwards the selected bar's x only when both the entry and the highlight are non-null. A
 * selection that is cleared is reported as null, so the caller can drop highlightXIndex.
 */
private fun getOnChartValueSelectedListener(onSubChartHighlight: (Float?) -> Unit) =
    object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            if (e != null && h != null) {
                onSubChartHighlight.invoke(h.x)
            }
        }

        override fun onNothingSelected() {
            onSubChartHighlight.invoke(null)
        }
    }

/**
 * A preview with a new chart, a gesture listener that holds only that chart, the default Volume
 * state and callbacks that do nothing.
 */
@Preview(showBackground = true)
@Composable
private fun KLineSubChartVolumePreview(
    modifier: Modifier = Modifier
) {
    val chart = CombinedChart(LocalContext.current)
    val gestureListener = object : SyncOnChartsGestureListenerV2(listOf(chart)) {

    }
    KLineSubChartVolumeView(
        subChart = chart,
        syncOnChartsGestureListenerV2 = gestureListener,
        subChartUiState = KLineSubChartUiState.Volume(),
        onSubChartInitializedRange = {},
        onSubChartHighlight = {}
    )
}
