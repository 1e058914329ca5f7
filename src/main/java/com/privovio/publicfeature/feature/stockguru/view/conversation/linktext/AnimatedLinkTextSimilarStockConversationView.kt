/*
 * Shows one stock-guru reply as a row: an avatar that slides in, then a response column that fades
 * in. Two timed effects stage the reveal: the image flag turns true 400 ms after the view enters
 * composition, and the response flag turns true 400 ms after that. The column shows a loading
 * screen until the working state is Loaded, then the similar-stock link-text field. Once that
 * field reports its full content shown, a local flag reveals the extend-topic list below it.
 * Private builders supply sample response and topic data.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.linktext

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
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
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.LinkText
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.delay

@Composable
fun AnimatedLinkTextSimilarStockConversationView(
    response: ResponseType.LinkTextSimilarStockResponse,
    extendTopicList: List<ExtendTopicType>,
    typingStatus: TypingStatus,
    stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    typewriterDelayInMillis: Long,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The three flags live in remember, so they survive recomposition but start over as false
    // whenever this view leaves and re-enters composition, which replays the whole entrance
    // sequence.
    var isStockGuruImageVisible by remember { mutableStateOf(false) }
    var isResponseVisible by remember { mutableStateOf(false) }
    // Only the onShowFullContent wrapper below writes this flag, and it only ever sets it to true,
    // so once expanded the topic list stays visible for the life of this composition.
    var isContentExpended by remember { mutableStateOf(false) }

    // Launch animation for the StockGuruImageField
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect runs once per entry into composition, not on recomposition or
        // when parameters change.
        delay(400) // Delay before StockGuruImageField begins its animation
        isStockGuruImageVisible = true
    }

    // Launch animation for the response content
    LaunchedEffect(isStockGuruImageVisible) {
        // On its first run the flag is still false and nothing happens. The effect restarts when
        // the flag flips to true, so the response timer only begins after the image timer: 400 +
        // 400 = 800 ms before the response starts to fade in.
        if (isStockGuruImageVisible) {
            delay(400) // Delay before the response content begins its animation
            isResponseVisible = true
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The slide-in lasts 400 ms from the 400 ms mark, so the avatar settles at about 800 ms,
        // the same moment the response fade begins.
        AnimatedVisibility(
            visible = isStockGuruImageVisible,
            enter = slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                )
            ),
            exit = shrinkVertically(
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                )
            ),
        ) {
            StockGuruImageField(
                modifier = Modifier.align(Alignment.Bottom),
                stockGuruImage = stockGuruImage
            )
        }
        // The spacer sits outside any visibility check, so the 8 dp gap is reserved even before
        // the avatar appears.
        Spacer(modifier = Modifier.width(8.dp))
        // Keeping the response column out of composition until the avatar starts means its
        // AnimatedVisibility is first composed with visible = false. When the response flag flips,
        // it fades in rather than appearing at once.
        if (isStockGuruImageVisible) {
            AnimatedVisibility(
                visible = isResponseVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // weight(1f) gives the column whatever row width remains after the avatar and the
                // 8 dp spacer.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // Any WorkingState other than Loaded shows the loading screen, so the response
                    // field, and with it the expand callback, exists only once loading is done.
                    if (conversationWorkingState != WorkingState.Loaded) {
                        ConversationLoadingScreen()
                    } else {
                        Column {
                            // The wrapped callback records the expansion locally before forwarding
                            // it. The topic list therefore appears in this view whatever the
                            // caller does with the event.
                            LinkTextSimilarStockResponseField(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                response = response,
                                conversationTypingStatus = typingStatus,
                                typewriterDelayInMillis = typewriterDelayInMillis,
                                onShowFullContent = {
                                    isContentExpended = true
                                    onShowFullContent()
                                },
                                onStockGuruUiAction = onStockGuruUiAction
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                    // This check sits outside the working-state branch, so expanded topics stay
                    // shown even if the state later leaves Loaded.
                    if (isContentExpended) {
                        extendTopicList.forEachIndexed { index, topic ->
                            ExtendTopicView(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                extendTopicType = topic,
                                onStockGuruUiAction = onStockGuruUiAction
                            )

                            // Gaps go only between items. Three topics get two 16 dp spacers, one
                            // topic gets none, and an empty list renders nothing.
                            if (index != extendTopicList.lastIndex) {
                                Spacer(
                                    modifier = Modifier.height(16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AnimatedLinkTextSimilarStockConversationViewPreview() {
    PublicFeatureTheme {
    }
}

/**
 * The sample's fullText is exactly the two linkText values joined, "高鐵(2633)/" followed by
 * "鑫科(6592)". Each part is clickable and carries its own stock id and name.
 */
private fun getLinkTextSimilarStockResponse(): ResponseType.LinkTextSimilarStockResponse {
    return ResponseType.LinkTextSimilarStockResponse(
        fullText = "高鐵(2633)/鑫科(6592)",
        linkTextList = listOf(
            LinkText.LinkSimilarStock(linkText = "高鐵(2633)/", stockId = "2633", stockName = "高鐵", canClick = true),
            LinkText.LinkSimilarStock(linkText = "鑫科(6592)", stockId = "6592", stockName = "鑫科", canClick = true)
        )
    )
}

/**
 * The sample list holds one MoreTopicQuestion identified as New at index 0, with a single topic
 * whose title matches its userInput.
 */
private fun getRemainedTopic(): List<ExtendTopicType> {
    return listOf(
        ExtendTopicType.MoreTopicQuestion(
            identification = ConversationItemIdentification(type = ConversationStructureType.New, index = 0),
            moreTopicInfoList = listOf(
                ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                    topic = TopicAnswer(code = "A1", name = "相似股", type = TopicType.IndexPreMarket.PreMarketStatus, userInput = "還有哪些相似股?"),
                    title = "還有哪些相似股?"
                )
            )
        )
    )
}
