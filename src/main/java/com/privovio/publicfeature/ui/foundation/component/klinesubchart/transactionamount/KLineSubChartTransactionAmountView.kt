/*
 * Renders a transaction-amount sub-chart: a text row showing the highlighted bar's value, above an
 * MPAndroidChart CombinedChart hosted through AndroidView. The caller creates the chart, and the
 * factory configures it once. Each update rebuilds a bar data set from
 * subChartUiState.transactionAmounts, colouring each bar from the number stored in its entry's
 * data. Highlighting goes both ways: a chart selection is reported through onSubChartHighlight,
 * and the state's highlightXIndex is pushed back into the chart on update. While
 * isInitializedRange is false, the view is limited to 60 bars and scrolled to the end, then
 * widened, and onSubChartInitializedRange is called.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.transactionamount

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
 * 成交金額 k 線指標
 *
 * @param subChart 子表。需從外部建立
 * @param subChartUiState 子表ui state
 * @param syncOnChartsGestureListenerV2 多張圖表間，同步不同圖表的手勢監聽，聯動處理
 * @param onSubChartInitializedRange 初始化可見範圍
 * @param onSubChartHighlight 高亮事件
 * @param modifier Modifier
 */
@Composable
fun KLineSubChartTransactionAmountView(
    subChart: CombinedChart,
    subChartUiState: KLineSubChartUiState.TransactionAmount,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onSubChartInitializedRange: () -> Unit,
    onSubChartHighlight: (highlightXIndex: Float?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val highlightXIndex = subChartUiState.highlightXIndex
        val textModifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
        // With no highlight an empty Text still takes up a padded row, so the label area stays in
        // the column.
        if (highlightXIndex == null) {
            Text(
                text = "",
                modifier = textModifier,
                fontSize = 13.textDp
            )
        } else {
            // highlightXIndex is a float x position; toInt truncates it to a list index (3.0 gives
            // entry 3), and getOrNull returns null instead of throwing when the index is out of
            // range.
            val transactionAmount =
                subChartUiState.transactionAmounts.getOrNull(highlightXIndex.toInt())?.y
            val valueString = transactionAmount.toString() +
                    " ${
                        stringResource(
                            R.string.public_feature_ui_accumulation_hundred_million_yuan
                        )
                    }"
            Text(
                text = valueString,
                modifier = textModifier,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 12.textDp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.End
            )
        }

        val transactionAmounts = subChartUiState.transactionAmounts
        // Colours are index-aligned with the entries, so bar i gets colour i; entry data that is
        // not a Number reaches getPriceChangeColor as null.
        val barEntryColors = transactionAmounts.map { barEntry ->
            (barEntry.data as? Number).getPriceChangeColor().toArgb()
        }
        // Theme colours are read here because the factory and update lambdas are not composable
        // and cannot read LocalExtensionColorScheme.
        val labelColor = LocalExtensionColorScheme.current.textAndIconSecondary.toArgb()
        val highLightColor = LocalExtensionColorScheme.current.borderInverse.toArgb()

        // factory runs once to prepare the external chart; update runs after it and again on
        // recomposition, so only data-dependent work belongs in update.
        AndroidView(
            factory = {
                subChart.apply {
                    axisLeft.isEnabled = false

                    axisRight.apply {
                        // Setting min and max to the same 35 fixes the right axis label width
                        // regardless of how long the values are.
                        maxWidth = 35f
                        minWidth = 35f
                        textColor = labelColor
                    }

                    description.isEnabled = false
                    isDoubleTapToZoomEnabled = false
                    isScaleYEnabled = false
                    legend.isEnabled = false
                    // Zero minOffset drops the chart's default padding around the drawing area.
                    minOffset = 0f

                    // 使用自訂 renderer
                    val chartAnimator = animator
                    val chartViewPortHandler = viewPortHandler
                    // The custom renderer reuses the chart's own animator and viewport handler, so
                    // it draws with the same animation state and coordinate transform.
                    renderer = CombineChartRendererV2(
                        chart = this,
                        animator = chartAnimator,
                        viewPortHandler = chartViewPortHandler
                    )

                    xAxis.apply {
                        // X軸起始位置往左移半格，避免第一根被螢幕邊緣切割
                        axisMinimum = -0.5f
                        // 隱藏原本x軸標籤
                        isEnabled = false
                        setDrawGridLines(false)
                    }

                    onChartValueSelectedListener =
                        getOnChartValueSelectedListener(onSubChartHighlight)

                    onChartGestureListener = syncOnChartsGestureListenerV2

                    // 若已有父 view，先移除自身再展示
                    (parent as? ViewGroup)?.run {
                        // The chart is created outside and may still be attached to an earlier
                        // parent; a view that already has a parent cannot be added to another, so
                        // it is detached first.
                        removeView(subChart)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp),
            update = { chart ->
                if (transactionAmounts.isEmpty()) {
                    // With no entries the chart is cleared and the highlight, range and sync steps
                    // are skipped.
                    chart.clear()
                    return@AndroidView
                }

                chart.xAxis.apply {
                    // Together with axisMinimum -0.5 this gives each bar at x 0..n-1 a half-slot
                    // margin; 100 entries span -0.5 to 99.5.
                    axisMaximum = transactionAmounts.size - .5f
                }

                // 繪製資料
                val barDataSet = with(BarDataSetV2(
                        transactionAmounts,
                        chart.context.getString(R.string.public_feature_ui_transaction_amount)
                    )) {
                    colors = barEntryColors
                    isDrawVerticalPriceLine = true
                    isHighlightEnabled = true
                    // this. selects the data set's property, because the local val has the same
                    // name.
                    this.highLightColor = highLightColor
                    // with returns its last expression, so the configured data set becomes
                    // barDataSet.
                    this
                }

                // 設定底部圖表
                val barData = BarData(barDataSet).apply { setDrawValues(false) }
                val combinedData = CombinedData().apply { setData(barData) }
                chart.data = combinedData
                // 連動高亮
                if (highlightXIndex == null) {
                    // highlightValue(Highlight) does not call the selection listener, so pushing
                    // the state's highlight back does not trigger onSubChartHighlight again.
                    chart.highlightValue(null)
                } else {
                    // CombinedData 中 BarData 位於 index 0
                    chart.highlightValue(Highlight(highlightXIndex, 0, -1).apply {
                        // Highlight takes data set index 0 and stack index -1 (not stacked);
                        // dataIndex picks which ChartData inside CombinedData the highlight
                        // targets.
                        dataIndex = 0
                    })
                }

                // 首次載入後，先顯示最後 60 筆並移到最後
                if (!subChartUiState.isInitializedRange) {
                    // Example: 200 entries give a target left edge of 140.5; the view is clamped
                    // at axisMaximum 199.5, so the 60-wide window ends at the last bar.
                    val visibleCount = transactionAmounts.size.toFloat()
                    chart.setVisibleXRangeMaximum(60f)
                    chart.moveViewToXWhenLaidOut(visibleCount - 60f + 0.5f) {
                        // 移動完成後，放寬最大可見範圍並通知已初始化
                        // The user can then zoom out to every entry.
                        chart.setVisibleXRangeMaximum(visibleCount)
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
 * Turns chart selections into x positions for the caller; a callback without an entry or highlight
 * is ignored.
 */
private fun getOnChartValueSelectedListener(onSubChartHighlight: (highlightXIndex: Float?) -> Unit) =
    object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            if (e == null || h == null) return
            onSubChartHighlight(h.x)
        }

        override fun onNothingSelected() {
            // Clearing the selection on the chart reports null, which the caller can store as
            // highlightXIndex to clear the value text.
            onSubChartHighlight(null)
        }
    }

/**
 * Preview with a new chart, an empty default ui state and a gesture listener that only covers this
 * chart.
 */
@Composable
@Preview
private fun KLineSubChartTransactionAmountPreview(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val combinedChart = CombinedChart(context)

    KLineSubChartTransactionAmountView(
        subChart = combinedChart,
        subChartUiState = KLineSubChartUiState.TransactionAmount(),
        syncOnChartsGestureListenerV2 = object : SyncOnChartsGestureListenerV2(
            allCharts = listOf(combinedChart)
        ) {},
        onSubChartInitializedRange = {},
        onSubChartHighlight = {},
    )
}
