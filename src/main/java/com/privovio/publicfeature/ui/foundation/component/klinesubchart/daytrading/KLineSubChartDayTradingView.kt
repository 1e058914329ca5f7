/*
 * Renders a day-trading sub-chart: a text row that shows the highlighted bar's day-trade volume
 * and percentage, above a caller-owned CombinedChart hosted in an AndroidView. The factory
 * configures the chart once, detaches it from any earlier parent, sends value selection to
 * onSubChartHighlight and sends gestures to the shared sync listener. The update block rebuilds
 * the bar and line data from subChartUiState on every run, reapplies highlightXIndex, and performs
 * a one-time initial scroll that is reported through onSubChartInitializedRange. A selected x
 * leaves through the callback and comes back through subChartUiState.highlightXIndex, which is
 * what the info row reads.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.daytrading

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.BarDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension.moveViewToXWhenLaidOut
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.CombineChartRendererV2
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
 * 當沖交易與當沖比 SubChart View
 *
 * @param subChart 要顯示的 [CombinedChart] View
 * @param subChartUiState 來自上層的 UiState
 * @param syncOnChartsGestureListenerV2 提供上層用多個 SubCharts 之間用於讓 [BarChart] 在複數畫面間同步的 [ChartTouchListener] 實作
 * @param onSubChartInitializedRange 回傳 [BarChart] 完成初始化範圍設定的 Callback
 * @param onSubChartHighlight 由此 Composable 顯示的 [BarChart] 產生 highlight 事件時，由此提供 X 軸所被選中的 Index 給
 *  [syncOnChartsGestureListenerV2] 讓其知道應該把相鄰的 [BarChart] highlight 到 X 軸的哪一個 Index 位置上來進行比較顯示
 * @param modifier
 *
 */
@Composable
internal fun KLineSubChartDayTradingView(
    subChart: CombinedChart,
    subChartUiState: KLineSubChartUiState.DayTrading,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onSubChartInitializedRange: () -> Unit,
    onSubChartHighlight: (Float?) -> Unit,
    modifier: Modifier = Modifier
) {
    // The info row sits above the chart, and the chart keeps a fixed height of 85dp whether or not
    // a highlight exists.
    Column(
        modifier = modifier
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Read once here and also captured by the update lambda, so the text row and the chart
        // highlight always agree within one composition.
        val highlightXIndex = subChartUiState.highlightXIndex
        val topInfoRowModifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
        // 沒有 highlight 時以空白文字佔位
        if (highlightXIndex == null) {
            Text(
                modifier = topInfoRowModifier,
                text = "",
                fontSize = 13.textDp
            )
        } else {
            TopInfoRow(
                highlightXIndex = highlightXIndex,
                barEntries = subChartUiState.dayTrades,
                entries = subChartUiState.dayTradePercentages,
                modifier = topInfoRowModifier
            )
        }
        val dayTrades = subChartUiState.dayTrades
        val scheme = LocalExtensionColorScheme.current
        // The same palette slot is used for the bar labels in TopInfoRow, so the legend text
        // matches the bar colour.
        val chartColor = scheme.chartColorOrDefault(6).toArgb()
        val lineColor = scheme.textAndIconSecondary.toArgb()
        val highlightColor = scheme.borderInverse.toArgb()
        val axisTextColor = scheme.textAndIconSecondary.toArgb()
        // Gives one colour per bar (every bar the same colour), so the list size always equals the
        // number of entries.
        val barColors = dayTrades.map { chartColor }
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 85.dp),
            factory = {
                subChart.apply {
                    // These settings run only in the factory, which AndroidView calls once per
                    // created view, so they are not reapplied on later updates.
                    axisLeft.isEnabled = false
                    // Equal min and max widths pin the right axis to exactly 35 units, whatever
                    // its label text is.
                    axisRight.minWidth = 35f
                    axisRight.maxWidth = 35f
                    axisRight.textColor = axisTextColor
                    description.isEnabled = false
                    isDoubleTapToZoomEnabled = false
                    isScaleYEnabled = false
                    legend.isEnabled = false
                    minOffset = 0f
                    // Replaces the default renderer with one built from this chart's own animator
                    // and viewport handler; it must come after the chart exists.
                    renderer = CombineChartRendererV2(
                        subChart,
                        animator,
                        viewPortHandler
                    )
                    xAxis.apply {
                        // With axisMaximum set to size - 0.5 in update, and entries at x =
                        // 0..size-1, each bar gets half a slot of padding, e.g. 100 entries span
                        // -0.5..99.5.
                        axisMinimum = -0.5f
                        isEnabled = false
                        setDrawGridLines(false)
                    }
                    setOnChartValueSelectedListener(
                        getOnChartValueSelectedListener {
                            onSubChartHighlight(it)
                        }
                    )
                    // The chart shares this gesture listener with the other sub-charts, and update
                    // calls syncCharts on the same object.
                    onChartGestureListener = syncOnChartsGestureListenerV2
                    // 若 subChart 已有 parent，先從中移除才能放進 AndroidView
                    parent?.let {
                        it as? ViewGroup
                    }?.also {
                        it.removeView(subChart)
                    }
                }
            },
            update = {
                if (dayTrades.isEmpty()) {
                    subChart.clear()
                    return@AndroidView
                }
                subChart.xAxis.axisMaximum = dayTrades.size - 0.5f
                val barDataSet = BarDataSetV2(
                    dayTrades,
                    subChart.context.getString(
                        R.string.public_feature_ui_day_trading
                    )
                ).apply {
                    colors = barColors
                    highLightColor = highlightColor
                }
                val barData = BarData(barDataSet).apply {
                    setDrawValues(false)
                }
                val dayTradePercentages = subChartUiState.dayTradePercentages
                val lineDataSet = LineDataSetV2(
                    dayTradePercentages,
                    subChart.context.getString(
                        R.string.public_feature_ui_day_trading_percentage
                    )
                ).apply {
                    color = lineColor
                    highLightColor = highlightColor
                    // barDataSet 不畫垂直價格線
                    barDataSet.isDrawVerticalPriceLine = false
                    setDrawCircles(false)
                }
                val lineData = LineData(lineDataSet).apply {
                    setDrawValues(false)
                }
                val combinedData = CombinedData().apply {
                    setData(lineData)
                    setData(barData)
                }
                subChart.data = combinedData
                if (highlightXIndex == null) {
                    // highlightValue(Highlight) does not invoke the selection listener, so
                    // applying state here does not echo back through onSubChartHighlight.
                    subChart.highlightValue(null)
                } else {
                    // The arguments are x, data-set index 0 and stack index -1 (not a stacked
                    // segment). Setting dataIndex to 0 picks the first sub-data of the
                    // CombinedData, which MPAndroidChart orders line before bar.
                    val highlight = Highlight(
                        highlightXIndex,
                        0,
                        -1
                    ).apply {
                        dataIndex = 0
                    }
                    subChart.highlightValue(highlight)
                }
                if (!subChartUiState.isInitializedRange) {
                    // 先只顯示最後 60 筆，移動完成後再放寬可見範圍
                    // Scrolls so the last 60 bars fill the view. With 100 entries this is 100 - 60
                    // + 0.5 = 40.5.
                    val moveXIndex = dayTrades.size - 60f + 0.5f
                    // The visible range is capped at 60 first so the move lands on a 60-bar
                    // window; the cap is lifted only once the move has been applied.
                    subChart.setVisibleXRangeMaximum(60f)
                    subChart.moveViewToXWhenLaidOut(moveXIndex,
                        onApplied = {
                            subChart.setVisibleXRangeMaximum(dayTrades.size.toFloat())
                            onSubChartInitializedRange()
                        }
                    )
                }
                syncOnChartsGestureListenerV2.syncCharts()
                subChart.notifyDataSetChanged()
                subChart.invalidate()
            }
        )
    }
}

/**
 * 建立給 KLine 與 SubChart 使用的 [OnChartValueSelectedListener] 實作
 *
 * @param onSubChartHighlight 將選中的 highlight 的 X 軸 Index 傳給外部，讓 [SyncOnChartsGestureListenerV2] highlight
 * 到相同的座標上
 */
private fun getOnChartValueSelectedListener(
    onSubChartHighlight: (Float?) -> Unit
): OnChartValueSelectedListener {
    return object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            // When either argument is null the callback is not called, so the other charts keep
            // their current highlight.
            if (e == null) return
            if (h == null) return
            // Passes the entry's x value, which TopInfoRow later truncates and uses as a list
            // index.
            onSubChartHighlight(h.x)
        }

        override fun onNothingSelected() {
            // Null tells the caller to clear the highlight, which comes back as a null
            // highlightXIndex.
            onSubChartHighlight(null)
        }
    }
}

/**
 * Shows the day-trade volume, and the percentage when one exists, for the bar at the highlighted
 * x.
 */
@Composable
private fun TopInfoRow(
    highlightXIndex: Float,
    barEntries: List<BarEntry>,
    entries: List<Entry>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // 當沖交易
        Text(
            text = stringResource(
                R.string.public_feature_ui_day_trading
            ),
            color = LocalExtensionColorScheme.current.chartColorOrDefault(6),
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        // Truncates toward zero, e.g. 3.0f becomes 3, and getOrNull keeps an out-of-range index
        // from throwing.
        val xIndex: Int = highlightXIndex.toInt()
        // The bar's y value is truncated to a whole number, e.g. 1234.7 becomes 1234, and is
        // followed by the unit string.
        val dayTrade = barEntries.getOrNull(xIndex)?.y?.toInt()
        Text(
            text = " $dayTrade ${stringResource(
                R.string.public_feature_ui_1000_shares
            )} ",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        // The percentage comes from Entry.data, not from y. If the entry or its data is missing,
        // this returns from the Row content, so only the day-trade part is shown.
        val dayTradePercentage = entries.getOrNull(xIndex)?.data ?: return
        // 當沖比
        Text(
            text = stringResource(
                R.string.public_feature_ui_day_trading_percentage
            ),
            color = LocalExtensionColorScheme.current.chartColorOrDefault(6),
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
        // The data object is shown through its toString, followed by " %".
        Text(
            text = " $dayTradePercentage %",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.W400
        )
    }
}

//region Previews

@Composable
private fun KLineSubChartTransactionAmountPreview(
    modifier: Modifier = Modifier
) {
    // Builds a standalone chart from the composition context and a sync listener that covers only
    // that chart, then shows the view with a default-constructed DayTrading state.
    val context = LocalContext.current
    val subChart = CombinedChart(context)
    val combinedCharts = listOf(subChart)
    val initSyncOnChartGestureListener = object: SyncOnChartsGestureListenerV2(combinedCharts) {

    }

    KLineSubChartDayTradingView(
        subChart = subChart,
        subChartUiState = KLineSubChartUiState.DayTrading(),
        syncOnChartsGestureListenerV2 = initSyncOnChartGestureListener,
        onSubChartInitializedRange = {},
        onSubChartHighlight = {}
    )
}

//endregion
