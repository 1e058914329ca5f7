/*
 * Renders a custom-group summary response as a chat-style row in which an avatar image slides in
 * first and the response body fades in after it. Two remembered flags drive the timing. A one-shot
 * effect sets the image flag, and a second effect keyed on that flag reveals the body and then
 * calls onShowFullContent. The body shows a loading screen until the conversation is Loaded. After
 * that it shows the stock summaries, the focal-point event signals and the extend topics, in that
 * order. Clicks are logged through analyticsAdapter and forwarded as StockGuruUiAction values,
 * with logFocalPointSummaryEvent turning a signal type into its analytics action name.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.customgroup

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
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
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal.EventSignalSummariesView
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stock.StockSummariesView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.delay

/**
 * Reveal timeline from first composition: at about 400 ms the image starts its 400 ms slide-in,
 * and at about 800 ms the response body starts fading in and onShowFullContent runs.
 */
@Composable
fun AnimatedCustomGroupStockSummariesView(
    response: ResponseType.CustomGroupSummaryResponse,
    extendTopicList: List<ExtendTopicType>,
    @DrawableRes
    stockGuruImage: Int,
    identification: ConversationItemIdentification,
    conversationWorkingState: WorkingState,
    onShowFullContent: () -> Unit,
    onClickMoreSummary: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Held with remember, so it survives recomposition but resets when the composable leaves and
    // re-enters composition, which replays the whole reveal.
    var stockGuruImageVisible by remember {
        mutableStateOf(false)
    }
    var responseVisible by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once per entry into composition and is not restarted by
    // recompositions.
    LaunchedEffect(key1 = Unit) {
        delay(400L)
        stockGuruImageVisible = true
    }

    // Keyed on the image flag, so this effect restarts when the flag flips. Its first run sees
    // false and does nothing, and the second run times its 400 ms from the moment the image was
    // revealed.
    LaunchedEffect(key1 = stockGuruImageVisible) {
        if (stockGuruImageVisible) {
            // Reveal the response a moment after the image appears
            delay(400L)
            responseVisible = true
            // Called after responseVisible is set, so the caller is notified once the body has
            // been asked to appear. The shown code only moves the flag from false to true, so this
            // runs once per entry into composition.
            onShowFullContent.invoke()
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AnimatedVisibility(
            visible = stockGuruImageVisible,
            enter = slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                ),
            ),
            exit = shrinkVertically(
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                ),
            )
        ) {
            StockGuruImageField(
                stockGuruImage = stockGuruImage,
                modifier = Modifier.align(Alignment.Bottom)
            )
        }
        // Always composed, so the 8 dp gap takes its place beside the image slot even before the
        // image is visible.
        Spacer(modifier = Modifier.width(8.dp))
        // Keeps the body out of composition until the image flag is true. The AnimatedVisibility
        // below therefore first composes with responseVisible false, and it plays fadeIn when that
        // flag flips.
        if (stockGuruImageVisible) {
            AnimatedVisibility(
                visible = responseVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // weight(1f) gives the column whatever row width is left after the image and the
                // spacer.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.padding(start = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The group name stays visible above both the loading screen and the
                        // loaded content. maxLines = 1 keeps it to a single line.
                        Text(
                            text = response.customGroupName,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            lineHeight = 1.2.em,
                            color = ColorFF808080,
                            maxLines = 1
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // Any working state other than Loaded shows the loading screen in place of all
                    // the summary sections.
                    if (conversationWorkingState != WorkingState.Loaded) {
                        ConversationLoadingScreen()
                    } else {
                        // An empty stock summary list leaves this section out entirely, with no
                        // spacer of its own.
                        if (response.stockSummaries.isNotEmpty()) {
                            StockSummariesView(
                                stockSummaries = response.stockSummaries,
                                onClickStockSummary = {
                                    analyticsAdapter.logCustomGroupStockGuruClickStockSummary()
                                    onStockGuruUiAction.invoke(
                                        StockGuruUiAction.CustomGroupStockGuru.OnClickStockSummary(
                                            it
                                        )
                                    )
                                },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                        if (response.focalPoint.stockEventSignalSummaries.isNotEmpty()) {
                            // Keyed on Unit inside this branch, so the "showed" event fires once
                            // each time the focal-point section enters composition. It fires again
                            // if the list becomes empty and later non-empty again. Items whose
                            // structure type is Old are not logged.
                            LaunchedEffect(key1 = Unit) {
                                if (identification.type != ConversationStructureType.Old) {
                                    analyticsAdapter.logCustomGroupStockGuruFocalPointSummaryShowed()
                                }
                            }
                            // The spacer sits inside the branch, so no 16 dp gap appears when
                            // there are no event signals.
                            Spacer(modifier = Modifier.height(16.dp))
                            EventSignalSummariesView(
                                originalSummaries = response.focalPoint.stockEventSignalSummaries,
                                summaryShowStatus = response.focalPoint.showStatus,
                                lastUpdateTime = response.focalPoint.latestUpdateTime,
                                onClickSummary = {
                                    logFocalPointSummaryEvent(it.signalType)
                                    onStockGuruUiAction.invoke(
                                        StockGuruUiAction.CustomGroupStockGuru.OnClickStockEventSignalSummary(
                                            it
                                        )
                                    )
                                },
                                onClickMoreSummary = onClickMoreSummary,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                        // This gap is added after the summaries whenever the content is Loaded,
                        // even when extendTopicList is empty.
                        Spacer(modifier = Modifier.height(16.dp))
                        extendTopicList.forEachIndexed { index, extendTopic ->
                            ExtendTopicView(
                                extendTopicType = extendTopic,
                                onStockGuruUiAction = onStockGuruUiAction,
                                modifier = Modifier
                                    .fillMaxWidth()
                            )
                            // Spacers go only between topics, so three topics get two 16 dp gaps
                            // and a single topic gets none.
                            if (index != extendTopicList.lastIndex) {
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The when is an expression with no else branch, so it must cover every StockEventSignalType. A
 * new type will not compile until it is given a mapping here. For example, ExpertInsight is logged
 * as "KolOpinion" and RevenueNotice as "Revenue".
 */
private fun logFocalPointSummaryEvent(type: StockEventSignalType) {
    val action = when (type) {
        StockEventSignalType.BrokerReport -> "BrokerTargetPrice"
        StockEventSignalType.ExpertInsight -> "KolOpinion"
        StockEventSignalType.News -> "News"
        StockEventSignalType.RevenueNotice -> "Revenue"
    }
    // The mapped name is sent as the event's type, and the raw enum value is not logged.
    analyticsAdapter.logCustomGroupStockGuruFocalPointSummaryClicked(type = action)
}

@PreviewLightDark
@Composable
private fun AnimatedCustomGroupStockSummariesViewPreview() {
    PublicFeatureTheme {

    }
}
