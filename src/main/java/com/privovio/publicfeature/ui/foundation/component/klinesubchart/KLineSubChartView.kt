/*
 * Draws the sub-chart area of a K-line chart: a tappable tab naming the current indicator, with a
 * divider under it, and the chart view for that indicator. The indicator is chosen by the sealed
 * KLineSubChartUiState subtype. The same CombinedChart, gesture listener and callbacks go
 * unchanged to whichever indicator view is picked. No state is kept here, so switching indicators
 * happens only when the caller passes a different subChartUiState. A tap on the tab just reports
 * through onClickSubChartSwitch.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.daytrading.KLineSubChartDayTradingView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.kd.KLineSubChartKdView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.macd.KLineSubChartMacdView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.majorvolume.KLineSubChartMajorVolumeView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.transactionamount.KLineSubChartTransactionAmountView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.volume.KLineSubChartVolumeView
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.volumediff.KLineSubChartVolumeDiffView
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture.SyncOnChartsGestureListenerV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.github.mikephil.charting.charts.CombinedChart

/**
 * Picks the label and chart view from the state subtype. The tab and the chart are both children
 * of one Box aligned TopStart, so they are not stacked: both start at the top-left corner. The
 * chart view is emitted second, so it is drawn on top of the tab where the two overlap. A null
 * state leaves the Box empty except for its padding.
 */
@Composable
fun KLineSubChartView(
    subChart: CombinedChart,
    subChartUiState: KLineSubChartUiState?,
    onClickSubChartSwitch: () -> Unit,
    syncOnChartsGestureListenerV2: SyncOnChartsGestureListenerV2,
    onSubChartInitializedRange: () -> Unit,
    onSubChartHighlight: (enableDrawMarker: Float?) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 10dp padding is chained after the caller's modifier, so it sits inside whatever size or
    // placement the caller sets.
    Box(
        modifier = modifier.padding(10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The seven branches differ only in the string resource and the indicator composable.
        // Every other argument is passed through as-is. A new state subtype needs its own branch
        // here, with both a label and a view, to be shown.
        when (subChartUiState) {
            is KLineSubChartUiState.TransactionAmount -> {
                TabColumn(
                    stringResId = R.string.public_feature_ui_transaction_amount,
                    onClickSubChartSwitch = onClickSubChartSwitch
                )
                // subChartUiState is smart-cast to TransactionAmount here, so the typed view gets
                // its own state class. Each later branch does the same for its subtype.
                KLineSubChartTransactionAmountView(
                    subChart = subChart,
                    subChartUiState = subChartUiState,
                    onSubChartInitializedRange = onSubChartInitializedRange,
                    syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
                    onSubChartHighlight = onSubChartHighlight
                )
            }
            is KLineSubChartUiState.Volume -> {
                TabColumn(
                    stringResId = R.string.public_feature_ui_volume,
                    onClickSubChartSwitch = onClickSubChartSwitch
                )
                KLineSubChartVolumeView(
                    subChart = subChart,
                    subChartUiState = subChartUiState,
                    onSubChartInitializedRange = onSubChartInitializedRange,
                    syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
                    onSubChartHighlight = onSubChartHighlight
                )
            }
            is KLineSubChartUiState.DayTrading -> {
                TabColumn(
                    stringResId = R.string.public_feature_ui_day_trading,
                    onClickSubChartSwitch = onClickSubChartSwitch
                )
                KLineSubChartDayTradingView(
                    subChart = subChart,
                    subChartUiState = subChartUiState,
                    onSubChartInitializedRange = onSubChartInitializedRange,
                    syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
                    onSubChartHighlight = onSubChartHighlight
                )
            }
            is KLineSubChartUiState.MajorVolume -> {
                TabColumn(
                    stringResId = R.string.public_feature_ui_major_volume,
                    onClickSubChartSwitch = onClickSubChartSwitch
                )
                KLineSubChartMajorVolumeView(
                    subChart = subChart,
                    subChartUiState = subChartUiState,
                    onSubChartInitializedRange = onSubChartInitializedRange,
                    syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
                    onSubChartHighlight = onSubChartHighlight
                )
            }
            is KLineSubChartUiState.VolumeDiff -> {
                TabColumn(
                    stringResId = R.string.public_feature_ui_buy_and_sell_volume_diff,
                    onClickSubChartSwitch = onClickSubChartSwitch
                )
                KLineSubChartVolumeDiffView(
                    subChart = subChart,
                    subChartUiState = subChartUiState,
                    onSubChartInitializedRange = onSubChartInitializedRange,
                    syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
                    onSubChartHighlight = onSubChartHighlight
                )
            }
            is KLineSubChartUiState.Macd -> {
                TabColumn(
                    stringResId = R.string.public_feature_ui_macd,
                    onClickSubChartSwitch = onClickSubChartSwitch
                )
                KLineSubChartMacdView(
                    subChart = subChart,
                    subChartUiState = subChartUiState,
                    onSubChartInitializedRange = onSubChartInitializedRange,
                    syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
                    onSubChartHighlight = onSubChartHighlight
                )
            }
            is KLineSubChartUiState.Kd -> {
                TabColumn(
                    stringResId = R.string.public_feature_ui_kd,
                    onClickSubChartSwitch = onClickSubChartSwitch
                )
                KLineSubChartKdView(
                    subChart = subChart,
                    subChartUiState = subChartUiState,
                    onSubChartInitializedRange = onSubChartInitializedRange,
                    syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
                    onSubChartHighlight = onSubChartHighlight
                )
            }
            // With no state, neither tab nor chart is composed. The subChart instance is not
            // handed to any view, so nothing here configures it.
            null -> Unit
        }
    }
}

/**
 * Builds the indicator label as a text tab sitting on a full-width line, both left-aligned at the
 * top.
 */
@Composable
private fun TabColumn(
    stringResId: Int,
    onClickSubChartSwitch: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here. The background is applied before padding, so the rounded
        // top corners cover the 8dp by 5dp padded area. The clickable comes after padding, so only
        // the inner text bounds react to taps, not the padded edge. Moving clickable before
        // padding would widen the tap target to the whole tab.
        Text(
            text = stringResource(id = stringResId),
            modifier = Modifier
                .background(
                    shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp),
                    color = LocalExtensionColorScheme.current.surfaceSecondary
                )
                .padding(horizontal = 8.dp, vertical = 5.dp)
                .clickable(onClick = { onClickSubChartSwitch() }),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 14.textDp
        )
        // Divider fills the Column's width. The Column wraps its widest child, the padded text, so
        // the line is as wide as the tab.
        Divider(
            color = LocalExtensionColorScheme.current.borderPrimary
        )
    }
}

/**
 * Preview renders the transaction-amount branch with a real chart and no-op callbacks.
 */
@Preview
@Composable
private fun KLineChartPreview(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // A real CombinedChart is built from the preview context, because the indicator views take a
    // chart instance rather than creating one.
    val subChart = CombinedChart(context)
    // An empty anonymous subclass is built with a list holding only the preview chart, giving the
    // view a gesture listener without any shared chart group.
    val syncOnChartsGestureListenerV2 = object : SyncOnChartsGestureListenerV2(listOf(subChart)) {}
    // TransactionAmount() is built with its default arguments, so the preview shows whatever that
    // state holds by default.
    KLineSubChartView(
        subChart = subChart,
        subChartUiState = KLineSubChartUiState.TransactionAmount(),
        onClickSubChartSwitch = { },
        syncOnChartsGestureListenerV2 = syncOnChartsGestureListenerV2,
        onSubChartInitializedRange = { },
        onSubChartHighlight = { }
    )
}
