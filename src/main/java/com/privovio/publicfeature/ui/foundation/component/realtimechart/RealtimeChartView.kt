/*
 * Draws an intraday price and volume chart from one RealtimeChartUiState, with an optional
 * highlight board laid over it. Nearly every field of the state goes straight into
 * RealtimeAndVolumeChartView, and this function fills in defaults for heights and the hour label
 * pattern. The state's highlightXIndex does three jobs: it goes to the chart, it decides whether
 * the board is drawn, and it picks which side the board sits on. The state's workingState drives a
 * separate effect that shows a short Toast when it becomes an error.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimechart

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiType
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartVolumeType
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeGroupPriceBar

/**
 * Used in place of a null hourLabelPattern at the chart call, so callers only pass a pattern when
 * they want a different one.
 */
private const val DEFAULT_HOUR_LABEL_PATTERN = "HH"

/**
 * 個股走勢圖
 *
 * @param uiState state
 * @param volumeType volumeType
 * @param onHighlight 當游標移動時要執行的動作
 * @param onClickPriceLimit 漲停/跌停點按時要執行的動作
 * @param modifier modifier
 * @param isVolumeInBillion 是否用億為單位顯示成交量資訊
 * @param groupPriceBars 報價清單
 */
@Composable
fun RealtimeChartView(
    uiState: RealtimeChartUiState,
    volumeType: RealtimeChartVolumeType,
    onHighlight: (index: Float?) -> Unit,
    onClickPriceLimit: ((RealtimeChartUiType) -> Unit)?,
    modifier: Modifier = Modifier,
    isVolumeInBillion: Boolean = false,
    groupPriceBars: List<RealtimeGroupPriceBar> = emptyList(),
    priceChartHeight: Dp? = null,
    volumeChartHeight: Dp? = null,
    priceAxisRange: ClosedFloatingPointRange<Float>? = null,
    onSelectGroupPrice: ((RealtimeGroupPriceBar?) -> Unit)? = null,
    volumeQuantifier: String = stringResource(id = R.string.public_feature_ui_1000_shares),
    hourLabelPattern: String? = null,
    priceDecimalCount: Int? = null,
    isMaxMinPriceLabelVisible: Boolean = true
) {
    // This value is read once so that the chart, the side test and the board all use the same
    // index in a given composition.
    val highlightXIndex = uiState.highlightXIndex
    // Half the full x-axis count (a Float, not rounded) sets the split point: with a full count of
    // 7 the half is 3.5, so indices from 4 count as the right half, however much of the axis the
    // session's data fills. A full count of 0 gives 0, so any index above 0 counts as right.
    val isHighlightInRightHalfArea =
        highlightXIndex != null && highlightXIndex > uiState.realtimeChartFullCount / 2

    // 游標在右半邊時把資訊板放到左上角，否則放右上角
    val highlightBoardHorizontalAlignment = if (isHighlightInRightHalfArea) {
        // The board sits on the left so that it does not cover the part of the chart near the
        // highlight.
        Alignment.TopStart
    } else {
        Alignment.TopEnd
    }

    Box(
        modifier = modifier,
        contentAlignment = highlightBoardHorizontalAlignment
    ) {
        // The chart is the Box's first child, so the board declared after it is drawn on top. When
        // the max/min labels are hidden, highestPrice and lowestPrice are passed as null rather
        // than being filtered out here. Null heights are replaced with this file's defaults.
        RealtimeAndVolumeChartView(
            realtimeChartFullCount = uiState.realtimeChartFullCount,
            xAxisLabelList = uiState.xAxisLabelList,
            uiType = uiState.uiType,
            referencePrice = uiState.referencePrice,
            closePriceEntryList = uiState.closePriceEntryList,
            secondaryClosePriceEntryList = uiState.secondaryClosePriceEntryList,
            averagePriceEntryList = uiState.averagePriceEntryList,
            volumeBarEntryList = uiState.volumeBarEntryList,
            volumeType = volumeType,
            highlightXIndex = highlightXIndex,
            onHighlight = onHighlight,
            onClickPriceLimit = onClickPriceLimit,
            limitUpPrice = uiState.limitUpPrice,
            limitDownPrice = uiState.limitDownPrice,
            keyPriceLines = uiState.keyPriceLines,
            isLatestPointVisible = uiState.isLatestPointVisible,
            highestPrice = if (isMaxMinPriceLabelVisible) uiState.highestPrice else null,
            lowestPrice = if (isMaxMinPriceLabelVisible) uiState.lowestPrice else null,
            priceDecimalCount = priceDecimalCount,
            volumeUnitLabel = if (isVolumeInBillion) {
                // The unit label is set only in billion mode. In the default case it is null, and
                // the chart gets no unit label from here.
                stringResource(id = R.string.public_feature_ui_hundred_million)
            } else {
                null
            },
            groupPriceBars = groupPriceBars,
            priceChartHeight = priceChartHeight ?: DEFAULT_PRICE_CHART_HEIGHT,
            volumeChartHeight = volumeChartHeight ?: DEFAULT_VOLUME_CHART_HEIGHT,
            priceAxisRange = priceAxisRange,
            onSelectGroupPrice = onSelectGroupPrice,
            hourLabelPattern = hourLabelPattern ?: DEFAULT_HOUR_LABEL_PATTERN,
            dayLabelList = uiState.dayLabelList
        )

        // With no highlight index, only the chart is shown and the board is left out of the layout
        // entirely.
        highlightXIndex?.let {
            // The 40.dp start padding applies only when the board is aligned TopStart, so it
            // pushes the board in from the left edge. When the board is aligned TopEnd, the start
            // padding is 0 and the board stays flush with the right edge.
            val startOffset = if (isHighlightInRightHalfArea) {
                40.dp
            } else {
                0.dp
            }

            RealtimeHighlightBoardView(
                modifier = Modifier.padding(start = startOffset),
                highlightBoardTime = uiState.highlightBoardTime,
                highlightBoardClosePrice = uiState.highlightBoardClosePrice,
                highlightBoardAveragePrice = uiState.highlightBoardAveragePrice,
                highlightBoardVolume = uiState.highlightBoardVolume,
                volumeType = volumeType,
                highlightBoardPriceChanged = uiState.highlightBoardPriceChanged,
                highlightBoardPriceQuoteChanged = uiState.highlightBoardPriceQuoteChanged
            )
        }
    }

    //利用Toast來顯示error
    val target = stringResource(id = R.string.public_feature_ui_intent_error_toast)
    val context = LocalContext.current
    val workingState = uiState.workingState
    // Keying on workingState means the effect runs again only when the state value changes, not on
    // every recomposition. As a result, one error state gives one Toast, even while highlight
    // updates keep the chart recomposing.
    LaunchedEffect(key1 = workingState) {
        if (workingState is WorkingState.Error) {
            // The message is the same string resource for every error, and nothing from the error
            // itself is shown.
            Toast.makeText(context, target, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * These defaults are used only when the caller passes null for priceChartHeight or
 * volumeChartHeight.
 */
private val DEFAULT_PRICE_CHART_HEIGHT = 173.5.dp
private val DEFAULT_VOLUME_CHART_HEIGHT = 85.5.dp
