/*
 * Shows an inventory summary reply as a timed, staged reveal beside the stock guru image. First
 * the image slides in, then the response fades in and onShowFullContent fires, then the extend
 * topics appear. Three remembered flags drive the stages, each set by a LaunchedEffect keyed on
 * the flag before it, so no stage can start before the previous one. ContentView draws the stock
 * summaries and each focal point's event signal summaries. It sends each click to analytics
 * logging and onStockGuruUiAction, and sends "more" clicks to onClickMoreSummary with the focal
 * point's index.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.inventory

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruClickStockSummary
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruFocalPointSummaryClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruFocalPointSummaryShowed
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal.EventSignalSummariesView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stock.StockSummariesView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.delay

@Composable
internal fun AnimatedInventoryStockSummariesView(
    response: ResponseType.InventorySummaryResponse,
    stockGuruImage: Int,
    extendTopicList: List<ExtendTopicType>,
    onShowFullContent: () -> Unit,
    onClickMoreSummary: (focalPointIndex: Int) -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The flags are remembered, so recomposition does not restart the sequence; it runs once each
    // time this composable enters composition.
    var isStockGuruImageVisible by remember { mutableStateOf(false) }
    var isResponseVisible by remember { mutableStateOf(false) }
    var isExtendTopicVisible by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs only on first composition; if the view leaves composition within
    // 400 ms, the coroutine is cancelled and no stage ever shows.
    LaunchedEffect(key1 = Unit) {
        delay(400)
        isStockGuruImageVisible = true
    }
    // This relaunches whenever the flag changes, and the first run with false does nothing. The
    // timeline is: image at 400 ms, then response plus onShowFullContent at about 800 ms, then
    // extend topics at about 1300 ms.
    LaunchedEffect(key1 = isStockGuruImageVisible) {
        if (isStockGuruImageVisible) {
            delay(400)
            isResponseVisible = true
            onShowFullContent.invoke()
        }
    }
    // This chains off the response flag the same way, so the extend topics wait 500 ms after the
    // response content appears.
    LaunchedEffect(key1 = isResponseVisible) {
        if (isResponseVisible) {
            delay(500)
            isExtendTopicVisible = true
        }
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The image's 400 ms slide runs in parallel with the 400 ms wait before the response, so
        // the content starts fading in as the slide ends.
        AnimatedVisibility(
            visible = isStockGuruImageVisible,
            enter = slideInHorizontally(tween(durationMillis = 400, easing = FastOutSlowInEasing)),
            exit = shrinkVertically(tween(durationMillis = 400, easing = FastOutSlowInEasing)),
        ) {
            // The Row aligns children to the top, but this aligns the image to the bottom, so it
            // sits level with the last line of taller content.
            StockGuruImageField(
                stockGuruImage = stockGuruImage,
                modifier = Modifier.align(Alignment.Bottom)
            )
        }
        // Weight 1f gives this column all the width left after the image and the 8 dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AnimatedVisibility(
                visible = isResponseVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ContentView(
                    response = response,
                    onClickMoreSummary = onClickMoreSummary,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Topics appear without animation, full width, in list order; an empty list adds
            // nothing.
            if (isExtendTopicVisible) {
                extendTopicList.forEach {
                    ExtendTopicView(
                        extendTopicType = it,
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

@Composable
private fun ContentView(
    response: ResponseType.InventorySummaryResponse,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    onClickMoreSummary: (focalPointIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 股票摘要
        if (response.stockSummaries.isNotEmpty()) {
            // This only renders when stock summaries exist. A click logs analytics first, then
            // dispatches OnClickSummary with the clicked summary.
            StockSummariesView(
                modifier = Modifier.fillMaxWidth(),
                stockSummaries = response.stockSummaries,
                onClickStockSummary = {
                    analyticsAdapter.logInventoryStockGuruClickStockSummary()
                    onStockGuruUiAction.invoke(StockGuruUiAction.InventoryStockGuru.OnClickSummary(it))
                }
            )
        }

        // ContentView sits inside AnimatedVisibility, so this runs when the response first becomes
        // visible. It checks only that the list is non-empty, so it logs even when every focal
        // point has no signal summaries and nothing is drawn.
        LaunchedEffect(Unit) {
            // 如果 focal point 有資料, 表示有看過 focal point summary 的內容
            if (response.focalPointList.isNotEmpty()) {
                analyticsAdapter.logInventoryStockGuruFocalPointSummaryShowed()
            }
        }
        // The index is the position in the full focalPointList, skipped entries included. If the
        // first focal point has no summaries, a "more" click on the second passes 1.
        response.focalPointList.forEachIndexed { index, focalPoint ->
            if (focalPoint.stockEventSignalSummaries.isNotEmpty()) {
                // The 16 dp gap precedes every rendered focal point, including the first,
                // separating it from the stock summaries above.
                Spacer(modifier = Modifier.height(16.dp))
                EventSignalSummariesView(
                    modifier = Modifier.fillMaxWidth(),
                    originalSummaries = focalPoint.stockEventSignalSummaries,
                    summaryShowStatus = focalPoint.showStatus,
                    lastUpdateTime = focalPoint.latestUpdateTime,
                    onClickSummary = {
                        logFocalPointSummaryEvent(it.signalType)
                        onStockGuruUiAction.invoke(
                            StockGuruUiAction.InventoryStockGuru
                                .OnClickStockEventSignalSummary(it)
                        )
                    },
                    onClickMoreSummary = {
                        onClickMoreSummary.invoke(index)
                    }
                )
            }
        }
    }
}

/**
 * The when expression has no else branch, so it must cover every StockEventSignalType; adding a
 * type needs a label here or the file will not compile.
 */
private fun logFocalPointSummaryEvent(type: StockEventSignalType) {
    val value = when (type) {
        StockEventSignalType.News -> "News"
        StockEventSignalType.BrokerReport -> "BrokerTargetPrice"
        StockEventSignalType.ExpertInsight -> "KolOpinion"
        StockEventSignalType.RevenueNotice -> "Revenue"
    }
    analyticsAdapter.logInventoryStockGuruFocalPointSummaryClicked(type = value)
}


@Preview
@Composable
private fun AnimatedInventoryStockSummariesViewPreview() {
    PublicFeatureTheme {

    }
}
