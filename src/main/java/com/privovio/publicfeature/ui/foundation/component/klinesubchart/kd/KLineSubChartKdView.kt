/*
 * Draws the KD indicator sub-chart: a row that shows the K and D values at the highlighted x,
 * above an 85 dp MPAndroidChart CombinedChart that plots both series as lines. The factory block
 * sets up the chart passed in once: axes, the custom renderers and the listeners. The update block
 * rebuilds the chart data from the UI state on each recomposition. The first time the view range
 * is set, the chart scrolls to the last 60 points, then widens its zoom limit and calls
 * onSubChartInitializedRange. Taps on the chart go back out through onSubChartHighlight, and the
 * shared gesture listener keeps it in step with the other charts.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.kd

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
import androidx.compose.runtime.remember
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
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.YAxisV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension.moveViewToXWhenLaidOut
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.CombineChartRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.YAxisRendererV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer.SymmetryYAxisRendererDelegate
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.chartColorOrDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * 技術指標 KD
 *
 * @param subChart [CombinedChart]
 * @param subChartUiState [KLineSubChartUiState.Kd]
 * @param syncOnChartsGestureListenerV2 [SyncOnChartsGestureListenerV2]
 * @param onSubChartInitializedRange 初始化X軸縮放完後回調
 * @param onSubChartHighlight 子圖highlight索引回調
 * @param modifier Modifier
 */
@Composable
fun KLineSubChartKdView(
    subChart: CombinedChart,
    subChartUiState: KLineSubChartUiState.Kd,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onSubChartInitializedRange: () -> Unit,
    onSubChartHighlight: (Float?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.padding(top = 12.dp)) {
        // With no highlight, an empty text at the same font size takes the row's place, so the
        // chart below keeps the same vertical position whether or not a point is selected.
        subChartUiState.highlightXIndex.let { xIndex ->
            val itemModifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)
            if (xIndex == null) {
                Text(
                    modifier = itemModifier,
                    text = "",
                    fontSize = 13.textDp
                )
            } else {
                TopInfoRow(
                    highlightXIndex = xIndex,
                    entries = subChartUiState.ks,
                    entries2 = subChartUiState.ds,
                    modifier = itemModifier
                )
            }
        }
        // Colors are read here, in composition, because the factory and update lambdas are not
        // composable and cannot read composition locals; they capture these values instead.
        val extensionColorScheme = LocalExtensionColorScheme.current
        val textSecondaryColor = extensionColorScheme.textAndIconSecondary
        val highlightColor = extensionColorScheme.textAndIconSecondary
        // This color is applied to the D data set, not the K one. It matches the palette slot used
        // for the D label in TopInfoRow, and slot 4 likewise matches the K label.
        val kLineColor = extensionColorScheme.chartColorOrDefault(1)
        val lineColor = extensionColorScheme.chartColorOrDefault(4)
        val borderInverseColor = extensionColorScheme.borderInverse
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp),
            factory = {
                subChart.run {
                    axisLeft.isEnabled = false

                    axisRight.run {
                        // A fixed 35-pixel width keeps the right axis the same size whatever its
                        // label text is.
                        maxWidth = 35f
                        minWidth = 35f
                        // Forcing the count to 2 puts exactly two labels on the axis, at its
                        // bottom and top.
                        setLabelCount(2, true)
                        this.textColor = textSecondaryColor.toArgb()
                    }

                    description.isEnabled = false // 設置圖表右下角Description
                    isDoubleTapToZoomEnabled = false
                    isScaleYEnabled = false // 設置y軸是否可以縮放，預設為true
                    legend.isEnabled = false

                    // 設置圖表最小偏移量
                    minOffset = 0f

                    // A new renderer is built around this chart's own animator and viewport, so it
                    // draws into the same transform as the rest of the chart.
                    renderer = CombineChartRendererV2(
                        subChart,
                        animator,
                        viewPortHandler
                    )

                    // 右側y軸使用自訂的y軸與渲染器
                    val mYAxis = YAxisV2(axisRight.axisDependency)
                    mYAxis.standardValue = 0.0f
                    mYAxis.limitRange = null
                    mYAxis.flatColor = highlightColor.toArgb()
                    setRendererRightYAxis(
                        YAxisRendererV2(
                            viewPortHandler,
                            mYAxis,
                            getTransformer(axisRight.axisDependency),
                            SymmetryYAxisRendererDelegate()
                        )
                    )

                    // 獲取X軸
                    xAxis.run {
                        // X軸起點往左移半格
                        axisMinimum = -0.5f
                        // The axis is hidden, but the axisMinimum set just above still shifts the
                        // plotted range.
                        isEnabled = false
                        setDrawGridLines(false)
                    }

                    // Selecting a point sends its x upward, and clearing the selection sends null.
                    setOnChartValueSelectedListener(
                        getOnChartValueSelectedListener { onSubChartHighlight(it) }
                    )

                    // The shared listener is the one whose syncCharts is called at the end of
                    // every update.
                    onChartGestureListener = syncOnChartsGestureListenerV2

                    // 避免此View被加過，所以先移除
                    if (parent != null) {
                        (parent as? ViewGroup)?.removeView(this)
                    }

                    // The chart is created outside this composable and may already sit in an
                    // earlier parent. Android throws when a view that has a parent is added again,
                    // so it is detached above before being returned.
                    this
                }
            }, update = {
                val ksList = subChartUiState.ks
                if (ksList.isEmpty()) {
                    // With no K values the chart is emptied and the rest of the update is skipped:
                    // no highlight, no range set-up and no sync.
                    subChart.clear()
                    return@AndroidView
                }

                val empty = BarDataSetV2(listOf(), "")
                val ds = LineDataSetV2(
                    subChartUiState.ds,
                    subChart.context.getString(R.string.public_feature_ui_d_9)
                ).apply {
                    color = kLineColor.toArgb()
                    setHighLightColor(borderInverseColor.toArgb())
                    setDrawCircles(false)
                }
                val ks = LineDataSetV2(
                    subChartUiState.ks,
                    subChart.context.getString(R.string.public_feature_ui_kd_9)
                ).apply {
                    color = lineColor.toArgb()
                    setHighLightColor(borderInverseColor.toArgb())
                    setDrawCircles(false)
                }
                val barData = BarData(empty)
                val data = LineData(ds, ks).apply {
                    // Value labels are turned off for both lines; values are shown only in the top
                    // row.
                    setDrawValues(false)
                }
                val combinedData = CombinedData().apply {
                    setData(barData)
                    setData(data)
                }
                subChart.data = combinedData
                if (subChartUiState.highlightXIndex == null) {
                    // Passing null clears any highlight the chart still shows from an earlier
                    // state.
                    subChart.highlightValue(null)
                } else {
                    // The highlight is built from the state's x rather than from a touch, so every
                    // synced chart can show the same index. Data set 0 is the D set, the first one
                    // added to the LineData. dataIndex picks which data inside the CombinedData is
                    // meant.
                    val intervalHighlight = Highlight(subChartUiState.highlightXIndex, 0, -1).apply {
                        dataIndex = 0
                    }
                    subChart.highlightValue(intervalHighlight)
                }

                if (!subChartUiState.isInitializedRange) {
                    // Example: 100 K entries give endX = 100 and moveToX = 100 - 60 + 0.5 = 40.5.
                    // With the half-step axis minimum, a 60-wide window starting there ends at
                    // 100.5 and shows the last 60 points, if their x values run 0 to 99.
                    val endX = ksList.size.toFloat()
                    val moveToX = endX - 60f + 0.5f

                    // The maximum visible range is capped at 60 before the move, so the move shows
                    // a 60-point window rather than the whole series.
                    subChart.setVisibleXRangeMaximum(60f)
                    // Once the chart is laid out, the maximum visible range is widened to size
                    // (100 in the example above). This lets the user zoom out past the first 60
                    // points. Only then is the caller told the range is set.
                    subChart.moveViewToXWhenLaidOut(moveToX) {
                        subChart.setVisibleXRangeMaximum(endX)
                        // This runs only after layout, so the caller learns the range is set only
                        // once the move has taken effect.
                        onSubChartInitializedRange.invoke()
                    }
                }

                syncOnChartsGestureListenerV2.syncCharts()
                subChart.notifyDataSetChanged()
                subChart.invalidate()
            }
        )
    }
}

/**
 * 選取點時回傳 highlight 的 x，取消選取時回傳 null
 */
private fun getOnChartValueSelectedListener(onSubChartHighlight: (Float?) -> Unit): OnChartValueSelectedListener {
    return object : OnChartValueSelectedListener {
        override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
            // The callback is skipped if either argument is null, so a selection never reports a
            // null x. Only onNothingSelected sends null.
            if (entry == null || highlight == null) return
            onSubChartHighlight(highlight.x)
        }

        override fun onNothingSelected() {
            onSubChartHighlight(null)
        }
    }
}

/**
 * 顯示 KD 頂部資料列
 */
@Composable
private fun TopInfoRow(
    highlightXIndex: Float,
    entries: List<Entry>,
    entries2: List<Entry>,
    modifier: Modifier = Modifier
) {
    // The labels and values are aligned to the end, so the row sits over the right y-axis side of
    // the chart.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End
    ) {
        // The label color uses palette slot 4, which is the same color as the K line in the chart.
        Text(
            text = stringResource(id = R.string.public_feature_ui_kd_9),
            color = LocalExtensionColorScheme.current.chartColorOrDefault(4),
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The value is found by exact float match on x through a linear search. If no entry
        // matches, an empty string is shown and the label stays.
        Text(
            text = entries.find { it.x == highlightXIndex }?.y?.toNumberFormat(
                decimalPointFillZeroCount = 1,
                decimalPointPlaceholderCount = 2
            ).orEmpty(),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(id = R.string.public_feature_ui_d_9),
            color = LocalExtensionColorScheme.current.chartColorOrDefault(1),
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(2.dp))
        // Same lookup as above, but over the D entries. Its label uses palette slot 1 to match the
        // D line.
        Text(
            text = entries2.find { it.x == highlightXIndex }?.y?.toNumberFormat(
                decimalPointFillZeroCount = 1,
                decimalPointPlaceholderCount = 2
            ).orEmpty(),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.width(4.dp))
    }
}

@Preview
@Composable
private fun KLineSubChartKdPreview(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The preview creates a fresh chart and passes a listener that syncs only that one chart. Its
    // callbacks are no-ops wrapped in remember, so their identity stays stable across
    // recompositions.
    val subChart = CombinedChart(context)
    KLineSubChartKdView(
        subChart = subChart,
        subChartUiState = KLineSubChartUiState.Kd(),
        syncOnChartsGestureListenerV2 = object : SyncOnChartsGestureListenerV2(listOf(subChart)) {},
        onSubChartInitializedRange = remember { {} },
        onSubChartHighlight = remember {
            { _: Float? -> }
        }
    )
}
