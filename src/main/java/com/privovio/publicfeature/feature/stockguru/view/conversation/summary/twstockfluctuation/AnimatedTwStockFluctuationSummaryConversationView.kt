/*
 * Shows a stock-fluctuation summary reply as a chat row that appears in two timed stages. About
 * 400 ms after first composition the avatar image slides in, and 400 ms after that the reply
 * column fades in and onShowFullContent is called. Two remembered flags carry the sequence, and
 * the second LaunchedEffect is keyed on the first flag, so it can only act once the image is
 * visible. Until the working state is Loaded, the column shows a loading screen instead of the
 * response and its extend topics.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.twstockfluctuation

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
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.view.composable.ConversationLoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.extendtopic.ExtendTopicView
import kotlinx.coroutines.delay

@Composable
fun AnimatedTwStockFluctuationSummaryConversationView(
    response: ResponseType.TwStockFluctuationSummaryResponse,
    extendTopicList: List<ExtendTopicType>,
    stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both flags are remembered, so a recomposition keeps the stage already reached. This code
    // only ever moves them from false to true.
    var stockGuruImageVisible by remember { mutableStateOf(false) }
    var responseVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, so this delay runs once each time the view enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        // first animator
        delay(400)
        stockGuruImageVisible = true
    }

    // Restarts whenever the image flag changes. The run with false does nothing, so this delay
    // counts from the moment the image appears, about 800 ms after entry in total.
    LaunchedEffect(key1 = stockGuruImageVisible) {
        if (stockGuruImageVisible) {
            // second animator
            delay(400)
            responseVisible = true
            // Runs after the reply flag is set, once for each time the view enters composition.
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
            enter = slideInHorizontally(animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing)),
            exit = shrinkVertically(animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing))
        ) {
            StockGuruImageField(
                stockGuruImage = stockGuruImage,
                modifier = Modifier.align(alignment = Alignment.Bottom)
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // Response and topic
        if (stockGuruImageVisible) {
            AnimatedVisibility(
                visible = responseVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Weight 1 lets the column take the row width left after the image and the 8 dp
                // spacer.
                Column(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxWidth()
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // Any state other than Loaded shows the loading screen in place of the reply.
                    if (conversationWorkingState != WorkingState.Loaded) {
                        ConversationLoadingScreen()
                    } else {
                        // response
                        TwStockFluctuationSummaryResponseField(
                            response = response,
                            onStockGuruUiAction = onStockGuruUiAction,
                            modifier = Modifier.fillMaxWidth()
                        )
                        // extend topic
                        Spacer(modifier = Modifier.height(16.dp))
                        extendTopicList.forEachIndexed { index, topic ->
                            ExtendTopicView(
                                extendTopicType = topic,
                                onStockGuruUiAction = onStockGuruUiAction,
                                modifier = Modifier.fillMaxWidth()
                            )
                            // Spacers go only between topics, so three topics get two gaps. An
                            // empty list leaves just the 16 dp spacer after the response.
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
