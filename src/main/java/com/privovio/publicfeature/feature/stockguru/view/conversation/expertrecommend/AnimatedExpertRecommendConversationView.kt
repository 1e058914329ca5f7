package com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.puretext.PureTextResponseField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

import kotlinx.coroutines.delay

/**
 * StockGuru's personality 專家推薦 answer bubble with periodic animation. Render items
 * in order with multiple, such as expert information (expert name and description),
 * recommend stock and extend topic.
 *
 * This animation effect is similar of pure text conversation view animation. It will start
 * with show StockGuru's icon with sliding animation, and then show expert information with
 * fade in animation, and then show bubble by response type animation (See [PureTextResponseField]),
 * and then recommend stock information (See [RecommendStockResponseField]), and then
 * display extendTopic item view (See [ExtendTopicView]) row by row
 *
 * @param response StockGuru's answer response.
 * @param extendTopicList The topic list that StockGuru tell you will be discussed next.
 * @param typingStatus current typewriter effect status.
 * @param stockGuruImage The drawable resource of StockGuru's image.
 * @param conversationWorkingState Status of this [response] whether is loading or loaded. Show
 * content by [WorkingState.Loaded] and loading screen otherwise.
 * @param typewriterDelayInMillis The delay time in millisecond for displaying a character by
 * typewriter effect animation
 * @param onShowFullContent Call back after bubble animation execute complete.
 * @param modifier The modifier applied to the row.
 * @param onStockGuruUiAction StockGuruUiAction lambda.
 */
@Composable
fun AnimatedExpertRecommendConversationView(
    response: ResponseType.ExpertRecommendResponse,
    extendTopicList: List<ExtendTopicType>,
    typingStatus: TypingStatus,
    @DrawableRes stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    typewriterDelayInMillis: Long,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // These flags drive the reveal order: icon, then expert description, then recommended stock,
    // then extend topics. Each flag is only ever set to true here, so a step never hides again
    // once shown. They use remember, so leaving the composition restarts the sequence from the
    // beginning.
    var stockGuruImageVisible by remember { mutableStateOf(false) }
    var recommendExpertInfoVisible by remember { mutableStateOf(false) }
    var recommendStockVisible by remember { mutableStateOf(false) }
    var extendTopicVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the view enters composition. The icon starts
    // sliding in 400 ms after that.
    LaunchedEffect(key1 = Unit) {
        delay(400)
        stockGuruImageVisible = true
    }

    // Keyed on the icon flag, so this restarts whenever that flag changes and only acts when it is
    // true. The expert block appears 400 ms after the icon flag, which is when the 400 ms slide
    // ends. The full timeline is 0 → 400 ms icon, then 800 ms expert info.
    LaunchedEffect(key1 = stockGuruImageVisible) {
        if (stockGuruImageVisible) {
            delay(400)
            recommendExpertInfoVisible = true
        }
    }

    // Kept across recompositions and rebuilt only when onShowFullContent changes. It reveals the
    // topics before notifying the caller, so the topics appear in the same frame as the callback.
    val onClick = remember(onShowFullContent) {
        {
            extendTopicVisible = true
            onShowFullContent()
        }
    }

    // With no recommended stock text there is no stock field to finish, so the topics are
    // revealed and the caller is notified as soon as the expert bubble finishes.
    LaunchedEffect(key1 = recommendStockVisible) {
        if (recommendStockVisible && response.recommendStockDescription.isEmpty()) {
            onClick()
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
                    easing = FastOutSlowInEasing
                )
            ),
            exit = shrinkVertically(
                animationSpec = tween(
                    durationMillis = 400,
                    easing = FastOutSlowInEasing
                )
            )
        ) {
            //StockGuru's ICON
            StockGuruImageField(
                modifier = Modifier.align(Alignment.Bottom),
                stockGuruImage = stockGuruImage
            )
        }

        // This gap is always laid out, even before the icon appears, so the text column starts at
        // the same x position.
        Spacer(modifier = Modifier.width(8.dp))

        // The expert column is not composed at all until the icon is visible. Its
        // AnimatedVisibility therefore first appears with visible = false and then fades in on the
        // later flag.
        if (stockGuruImageVisible) {
            AnimatedVisibility(
                visible = recommendExpertInfoVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // weight(1f) gives this column the row width left after the icon and the 8 dp gap.
                Column(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(8.dp))

                    // Any state other than Loaded shows the loading screen. The reveal flags live
                    // outside this branch, so they keep their values when the state later becomes
                    // Loaded.
                    if (conversationWorkingState != WorkingState.Loaded) {
                        ConversationLoadingScreen()
                    } else {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Finishing the typewriter text here is the only thing that sets
                            // recommendStockVisible, so the stock field waits on this bubble.
                            PureTextResponseField(
                                responseText = response.expertDescription,
                                typewriterDelayInMillis = typewriterDelayInMillis,
                                typingStatus = typingStatus,
                                onShowFullContent = { recommendStockVisible = true },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = 0.dp,
                                            topEnd = 12.dp,
                                            bottomStart = 12.dp,
                                            bottomEnd = 12.dp
                                        )
                                    )
                                    .background(color = ColorFF333333)
                                    .padding(
                                        horizontal = 12.dp,
                                        vertical = 8.dp
                                    )
                            )

                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        // Both conditions are required. If recommendStockDescription is empty,
                        // this field is never composed and does not run onClick. In that case
                        // the effect above runs onClick instead.
                        if (recommendStockVisible && response.recommendStockDescription.isNotEmpty()) {
                            RecommendStockResponseField(
                                description = response.recommendStockDescription,
                                stockPictureUrl = response.stockRealTimePictureUrl,
                                typewriterDelayInMillis = typewriterDelayInMillis,
                                typingStatus = typingStatus,
                                onShowFullContent = onClick,
                                onStockGuruUiAction = onStockGuruUiAction,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = 0.dp,
                                            topEnd = 12.dp,
                                            bottomStart = 12.dp,
                                            bottomEnd = 12.dp
                                        )
                                    )
                                    .background(color = ColorFF333333)
                                    .padding(
                                        horizontal = 12.dp,
                                        vertical = 8.dp
                                    )
                            )

                            Spacer(modifier = Modifier.height(12.dp))
                        }

                        if (extendTopicVisible) {
                            // An empty list shows nothing here, even after the stock field
                            // finishes.
                            extendTopicList.forEachIndexed { index, extendTopic ->
                                //***** 延伸議題(單個) *****//
                                ExtendTopicView(
                                    modifier = Modifier.fillMaxWidth(),
                                    extendTopicType = extendTopic,
                                    onStockGuruUiAction = onStockGuruUiAction
                                )

                                // Gaps go only between items. For example, 3 topics get 2 gaps of
                                // 16 dp and no trailing space.
                                if (index != extendTopicList.lastIndex) {
                                    //item bottom 加入 height 16.dp
                                    Spacer(modifier = Modifier.height(16.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Uses FINISH with a zero typewriter delay, so the loaded layout shows the whole text
 * without typing.
 */
@Preview
@Composable
private fun ExpertRecommendConversationLoadedViewPreview() {
    PublicFeatureTheme {
        AnimatedExpertRecommendConversationView(
            response = ResponseType.ExpertRecommendResponse(
                expertDescription = "John Doe shared on X: Looking at the value companies and momentum ETF, High Yield High Beta ETF.",
                recommendStockDescription = "Tesla is a leading electric vehicle (EV) and clean energy company that continues to innovate and expand its product offerings. The company"
            ),
            extendTopicList = emptyList(),
            typingStatus = TypingStatus.FINISH,
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            conversationWorkingState = WorkingState.Loaded,
            typewriterDelayInMillis = 0L,
            onShowFullContent = {},
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Identical to the loaded preview except for WorkingState.Loading, so it shows the loading screen
 * in place of the bubbles.
 */
@Preview
@Composable
private fun AnimatedExpertRecommendConversationLoadingViewPreview() {
    PublicFeatureTheme {
        AnimatedExpertRecommendConversationView(
            response = ResponseType.ExpertRecommendResponse(
                expertDescription = "John Doe shared on X: Looking at the value companies and momentum ETF, High Yield High Beta ETF.",
                recommendStockDescription = "Tesla is a leading electric vehicle (EV) and clean energy company that continues to innovate and expand its product offerings. The company"
            ),
            extendTopicList = emptyList(),
            typingStatus = TypingStatus.FINISH,
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            conversationWorkingState = WorkingState.Loading,
            typewriterDelayInMillis = 0L,
            onShowFullContent = {},
            onStockGuruUiAction = {}
        )
    }
}
