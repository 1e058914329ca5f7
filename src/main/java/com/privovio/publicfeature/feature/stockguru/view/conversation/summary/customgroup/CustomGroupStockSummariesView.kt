/*
 * Renders one custom-group summary reply in the stock guru conversation: the guru image on the
 * left and, beside it, the group name above either a loading screen or the loaded content. Once
 * the conversation state is Loaded, the response's stock summaries, its focal-point event-signal
 * summaries and the extend topics are stacked in that order, and the first two appear only when
 * they have data. Each click is logged to analytics before it is passed upward as a
 * StockGuruUiAction. The private helper maps an event-signal type to the action name sent with the
 * focal-point click event.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.customgroup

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruClickStockSummary
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruFocalPointSummaryClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruFocalPointSummaryShowed
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal.EventSignalSummariesView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stock.StockSummariesView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction.CustomGroupStockGuru
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

/**
 * Any WorkingState other than Loaded shows only the loading screen under the group name.
 * onClickMoreSummary is handed unchanged to EventSignalSummariesView, while onShowFullContent is
 * invoked by the effect at the end of the function.
 */
@Composable
internal fun CustomGroupStockSummariesView(
    response: ResponseType.CustomGroupSummaryResponse,
    extendTopicList: List<ExtendTopicType>,
    stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    identification: ConversationItemIdentification,
    onShowFullContent: () -> Unit,
    onClickMoreSummary: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        StockGuruImageField(
            modifier = Modifier.align(Alignment.Top),
            stockGuruImage = stockGuruImage
        )

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives this column all the width left after the image and the 8dp spacer, so
        // long content wraps instead of pushing the row wider.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(start = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With maxLines = 1 a long group name is cut to a single line.
                Text(
                    text = response.customGroupName,
                    color = ColorFF808080,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.2.em,
                    maxLines = 1
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            when (conversationWorkingState) {
                WorkingState.Loaded -> {
                    with(response) {
                        if (stockSummaries.isNotEmpty()) {
                            // Summary clicks are logged before the action is dispatched, so the
                            // analytics event is sent even if the handler changes the screen.
                            StockSummariesView(
                                stockSummaries = stockSummaries,
                                onClickStockSummary = { stockSummary: StockSummary ->
                                    analyticsAdapter.logCustomGroupStockGuruClickStockSummary()

                                    onStockGuruUiAction(
                                        CustomGroupStockGuru.OnClickStockSummary(summary = stockSummary)
                                    )
                                },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        if (focalPoint.stockEventSignalSummaries.isNotEmpty()) {
                            // Keyed on Unit, this effect runs once each time this branch enters
                            // composition, not on every recomposition. If the signal list empties
                            // and then fills again, or the state leaves Loaded and returns, the
                            // shown event can be logged again.
                            LaunchedEffect(Unit) {
                                // 此 ConversationIdentificationType 若為 Old 則不需打 Event
                                if (identification.type != ConversationStructureType.Old) {
                                    analyticsAdapter.logCustomGroupStockGuruFocalPointSummaryShowed()
                                }
                            }

                            Spacer(modifier = Modifier.height(16.dp))

                            // Inside this scope, showStatus, latestUpdateTime and
                            // stockEventSignalSummaries all resolve against focalPoint.
                            with(response.focalPoint) {
                                EventSignalSummariesView(
                                    originalSummaries = stockEventSignalSummaries,
                                    summaryShowStatus = showStatus,
                                    lastUpdateTime = latestUpdateTime,
                                    onClickSummary = { stockEventSignalSummary: StockEventSignalSummary ->
                                        logFocalPointSummaryEvent(stockEventSignalSummary.signalType)
                                        onStockGuruUiAction(
                                            CustomGroupStockGuru.OnClickStockEventSignalSummary(
                                                summary = stockEventSignalSummary
                                            )
                                        )
                                    },
                                    onClickMoreSummary = onClickMoreSummary,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }

                        // This gap is drawn whenever the state is Loaded, even when both summary
                        // lists and the topic list are empty.
                        Spacer(modifier = Modifier.height(16.dp))

                        // extend topic
                        extendTopicList.forEachIndexed { index, extendTopicType ->
                            ExtendTopicView(
                                extendTopicType = extendTopicType,
                                onStockGuruUiAction = onStockGuruUiAction,
                                modifier = Modifier
                                    .fillMaxWidth()
                            )

                            // Gaps go only between topics. For example, three topics get spacers
                            // after index 0 and 1 but not after index 2, which is lastIndex.
                            if (index != extendTopicList.lastIndex) {
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                    }

                }

                else -> {
                    ConversationLoadingScreen()
                }
            }
        }
    }

    // This sits outside the Row and the state check, so it runs on the first composition even
    // while the loading screen is showing. Keyed on Unit, it does not run again on recomposition.
    LaunchedEffect(Unit) {
        onShowFullContent()
    }
}

private fun logFocalPointSummaryEvent(type: StockEventSignalType) {
    // The when is used as a value and has no else branch, so every StockEventSignalType must be
    // listed here. A newly added type will not compile until it is mapped to an action name.
    val actionName = when (type) {
        StockEventSignalType.BrokerReport -> "BrokerTargetPrice"
        StockEventSignalType.ExpertInsight -> "KolOpinion"
        StockEventSignalType.News -> "News"
        StockEventSignalType.RevenueNotice -> "Revenue"
    }
    // Only the mapped name is sent, so the analytics event never carries the enum constant's own
    // name.
    analyticsAdapter.logCustomGroupStockGuruFocalPointSummaryClicked(type = actionName)
}

@Preview
@Composable
private fun InventoryStockSummariesViewPreview() {
    PublicFeatureTheme {
    }
}
