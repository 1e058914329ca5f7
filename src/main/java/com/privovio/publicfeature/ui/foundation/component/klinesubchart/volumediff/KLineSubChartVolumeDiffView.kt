/*
 * Draws a volume-difference sub-chart for a K-line view: a text row on top and a caller-owned
 * CombinedChart below, hosted through AndroidView. The factory sets up the chart once, covering
 * axes, custom renderers and listeners. The update step rebuilds the bar data on each change,
 * colors each bar by its sign, copies the highlight from the UI state, and sets the first visible
 * range only once. A tapped bar sends its x value, or null, out through onSubChartHighlight. When
 * that value comes back as highlightXIndex, it drives both the top row and the chart highlight.
 * Gestures are shared with other charts through the sync listener.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.volumediff

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
 * 組成並呈現K線圖的成交量避險子圖
 * @param subChart K線圖成交量子圖
 * @param subChartUiState 檢視模型
 * @param syncOnChartsGestureListenerV2 用於同步主圖與其他子圖之間的觸發手勢動作
 * @param onSubChartInitializedRange 初始化完成時通知
 * @param onSubChartHighlight 高亮選中子圖長條圖
 */
@Composable
fun KLineSubChartVolumeDiffView(
    subChart: CombinedChart,
    subChartUiState: KLineSubChartUiState.VolumeDiff,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onSubChartInitializedRange: () -> Unit,
    onSubChartHighlight: (xIndex: Float?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(top = 12.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // A null index means no bar is selected. A non-null index picks the entry shown in the top
        // row and the bar highlighted in the chart.
        val highLightIndex = subChartUiState.highlightXIndex
        val rowModifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = 10.dp
            )
        // An empty Text with the same row modifier keeps the row's space when nothing is selected,
        // so the chart below does not jump when a bar is tapped.
        if (highLightIndex == null) {
            // 顯示空白
            Text(
                modifier = rowModifier,
                text = "",
                fontSize = 13.textDp
            )
        } else {
            // 高亮狀態
            TopInfoRow(
                highlightXIndex = highLightIndex,
                barEntries = subChartUiState.volumeDiffs,
                modifier = rowModifier
            )
        }
        val volumeDiffs = subChartUiState.volumeDiffs
        // Builds one ARGB color per entry, in the same order as volumeDiffs, so color i paints bar
        // i. Entry data that is not a Number is passed as null to getPriceChangeColor.
        val volumeColors = volumeDiffs.map {
            (it.data as? Number).getPriceChangeColor().toArgb()
        }
        // Theme colors are read here, outside the AndroidView lambdas, because those lambdas are
        // not composable and take the values as remember keys.
        val colorScheme = LocalExtensionColorScheme.current
        val chartTextColor = colorScheme.textAndIconSecondary.toArgb()
        val axisLineColor = colorScheme.textAndIconSecondary.toArgb()
        val majorVolumeColor = colorScheme.borderInverse.toArgb()
        val newModifier = Modifier
            .fillMaxWidth()
            .height(85.dp)
        /**
         * 顯示成交量長條圖
         */
        AndroidView(
            modifier = newModifier,
            factory = remember(subChart, chartTextColor, axisLineColor, syncOnChartsGestureListenerV2, onSubChartHighlight) {
                { context ->
                    subChart.run {
                        // Y 軸
                        axisLeft.isEnabled = false
                        // The right axis is the only one shown. Setting min and max width to the
                        // same 35f keeps its width fixed whatever the label text. Forcing two
                        // labels puts one at each end of the range.
                        axisRight.run {
                            minWidth = 35f
                            maxWidth = 35f
                            setLabelCount(2, true)
                            textColor = chartTextColor
                        }

                        // Hides the description and legend and blocks double-tap zoom and vertical
                        // scaling, so only horizontal scrolling and zooming remain.
                        description.isEnabled = false
                        isDoubleTapToZoomEnabled = false
                        isScaleYEnabled = false
                        legend.isEnabled = false

                        // A minimum offset of zero removes the chart's default padding around the
                        // plot area.
                        minOffset = 0f

                        // 建立渲染器器
                        renderer = CombineChartRendererV2(
                            this,
                            animator,
                            viewPortHandler
                        )

                        // 設置右軸的渲染
                        val rightYAxis = YAxisV2(
                            axisRight.axisDependency
                        )
                        // The right-axis model takes 0f as its standard value, which suits
                        // differences that can be above or below zero. No limit range is set.
                        rightYAxis.run {
                            standardValue = 0f
                            limitRange = null
                            flatColor = axisLineColor
                        }
                        // Replaces the default right-axis renderer with one driven by rightYAxis.
                        // It uses the right axis transformer so labels line up with the bars'
                        // value scale.
                        setRendererRightYAxis(
                            YAxisRendererV2(
                                viewPortHandler,
                                rightYAxis,
                                getTransformer(axisRight.axisDependency),
                                SymmetryYAxisRendererDelegate()
                            )
                        )

                        // X 軸
                        xAxis.axisMinimum = -0.5f
                        // Together with the -0.5 minimum, this hides the x axis and its grid. The
                        // half-unit margin keeps the bar at x = 0 fully inside the chart.
                        xAxis.isEnabled = false
                        xAxis.setDrawGridLines(false)
                        // Bar taps go back to the caller as an x value, or as null when cleared.
                        setOnChartValueSelectedListener(
                            getOnChartValueSelectedListener(
                                onSubChartHighlight = onSubChartHighlight
                            )
                        )
                        // Shares this chart's gestures with the other charts listed in the sync
                        // listener.
                        setOnChartGestureListener(syncOnChartsGestureListenerV2)
                        (parent as? ViewGroup)?.removeView(this)
                    }
                    // Returns the caller's chart instance, not a new view. The detach step just
                    // before this lets it be attached again after a previous parent held it.
                    subChart
                }
            },
            update = remember(volumeDiffs, subChart, volumeColors, majorVolumeColor, highLightIndex, subChartUiState, syncOnChartsGestureListenerV2, onSubChartInitializedRange) {
                {
                    // An empty list clears the chart and skips all setup. This also avoids a
                    // zero final range.
                    if (volumeDiffs.isNotEmpty()) {
                        // This runs whenever a remembered key changes. Each time, it rebuilds the
                        // data from volumeDiffs instead of changing the old data set.
                        subChart.run {
                            // Mirrors the -0.5 minimum. For example, 100 entries give a maximum of
                            // 99.5, so the last bar at x = 99 fits fully.
                            xAxis.axisMaximum = volumeDiffs.size - 0.5f
                            // 成交量數據
                            val volumeBarDataSet = BarDataSetV2(
                                volumeDiffs,
                                context.getString(R.string.public_feature_ui_transaction_amount)
                            ).apply {
                                // Index-aligned with volumeDiffs, as built above.
                                colors = volumeColors
                                // 長條圖的垂直 (高度) 虛線移動
                                isDrawVerticalPriceLine = true
                                // 開啟高亮樣式
                                isHighlightEnabled = true
                                // 設置高亮選擇線顏色
                                highLightColor = majorVolumeColor
                            }
                            // A new CombinedData holds a single BarData. Values are not drawn on
                            // the bars, so the top row is where a bar's number is shown.
                            data = CombinedData().apply {
                                setData(BarData(volumeBarDataSet).apply {
                                    setDrawValues(false)
                                })
                            }

                            // 設置初始化高亮狀態
                            if (highLightIndex == null) {
                                // Clearing the highlight when the state has none keeps the chart
                                // in step with the state, even after a tap changed it.
                                highlightValue(null)
                            } else {
                                // Data set 0 and stack index -1 mark a single, non-stacked bar.
                                // dataIndex 0 selects the BarData inside the CombinedData.
                                val highlight = Highlight(
                                    highLightIndex,
                                    0,
                                    - 1
                                ).apply {
                                    dataIndex = 0
                                }
                                highlightValue(
                                    highlight
                                )
                            }
                            // 初始化範圍
                            if (subChartUiState.isInitializedRange.not()) {
                                // The entry count is used both for the scroll target and for the
                                // later maximum range.
                                val finalEntryNumber = volumeDiffs.size.toFloat()
                                // At first, at most 60 bars are visible. After layout the limit
                                // becomes size, so the user can zoom out to every bar.
                                val initRange = 60F
                                setVisibleXRangeMaximum(
                                    initRange
                                )
                                // Scrolls to the newest bars, then widens the maximum range once
                                // the chart has a size. For example, 100 entries give a target x
                                // of 100 - 60 + 0.5 = 40.5 and a later maximum of 100.
                                moveViewToXWhenLaidOut(
                                    finalEntryNumber - initRange + 0.5f,
                                    onApplied = {
                                        setVisibleXRangeMaximum(
                                            finalEntryNumber
                                        )
                                        onSubChartInitializedRange.invoke()
                                    }
                                )
                            }

                            // Applies the sync listener's shared state first. The chart then
                            // recomputes from the new data and redraws.
                            syncOnChartsGestureListenerV2.syncCharts()
                            notifyDataSetChanged()
                            invalidate()
                        }
                    } else {
                        // An empty list removes any old data, so stale bars are not kept.
                        subChart.clear()
                    }
                }
            }
        )
    }
}

/**
 * 按下長條圖執行的監聽器
 *
 * @param onSubChartHighlight 選中長條圖時傳入其 X 值，取消選取時傳入 null
 */
private fun getOnChartValueSelectedListener(
    onSubChartHighlight: (xIndex: Float?) -> Unit
): OnChartValueSelectedListener {
    // Builds a listener that reports a selection only through the callback and keeps no state of
    // its own.
    return object : OnChartValueSelectedListener {
        override fun onValueSelected(
            entry: Entry?,
            highlight: Highlight?
        ) {
            // A callback with a null entry or a null highlight is ignored and does not count as a
            // deselection.
            if (entry != null && highlight != null) {
                // Passes the highlight's x, not an index. TopInfoRow turns it back into a list
                // index by truncating it.
                onSubChartHighlight.invoke(highlight.x)
            }
        }

        /**
         * Deselection is reported as null, which matches the no-selection state above.
         */
        override fun onNothingSelected() {
            onSubChartHighlight.invoke(null)
        }
    }
}

/**
 * 頂端項目列
 *
 * @param highlightXIndex 高亮狀態使用
 * @param barEntries 長條圖數據
 * @param modifier modifier
 */
@Composable
private fun TopInfoRow(
    highlightXIndex: Float,
    barEntries: List<BarEntry>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.End
    ) {
        // Truncation maps x to a list position, for example 12.0 to 12. An index outside the list
        // matches no entry, and the row stays empty.
        barEntries.getOrNull(highlightXIndex.toInt())?.let { entry ->
            val diff = entry.y.toInt()
            // A zero difference gives an empty label. A positive or negative one shows the
            // volume-diff text.
            val volume = when {
                diff > 0 -> {
                    stringResource(id = R.string.public_feature_ui_volume_diff)
                }

                diff < 0 -> {
                    stringResource(id = R.string.public_feature_ui_volume_diff)
                }

                else -> {
                    ""
                }
            }
            // The label takes the price-change color for the sign of the difference.
            Text(
                text = volume,
                fontSize = 12.textDp,
                fontWeight = FontWeight.W400,
                color = diff.getPriceChangeColor()
            )
            // Shows the whole-number difference followed by its unit string, padded with spaces on
            // both sides.
            Text(
                text = " $diff ${stringResource(id = R.string.public_feature_ui_several)} ",
                fontSize = 12.textDp,
                fontWeight = FontWeight.W400,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
            )
        }
    }
}

/**
 * A preview with one chart and the default VolumeDiff state.
 */
@Composable
@Preview(showBackground = true)
private fun KLineSubChartMajorVolumePreview(
    modifier: Modifier = Modifier,
) {
    // 監聽同步器
    val context = LocalContext.current
    val combinedChart = CombinedChart(context)
    val onChartsList = listOf<CombinedChart>(
        combinedChart
    )
    // The sync listener's list contains only the previewed chart.
    val syncOnChartsGestureListenerV2 = object : SyncOnChartsGestureListenerV2(
        allCharts = onChartsList
    ) { }
    // Both callbacks are remembered no-op lambdas, so they stay the same remember keys across
    // recompositions.
    KLineSubChartVolumeDiffView(
        subChart = combinedChart,
        subChartUiState = KLineSubChartUiState.VolumeDiff(),
        syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
        onSubChartInitializedRange = remember { { } },
        onSubChartHighlight = remember { { } }
    )
}
