/*
 * Draws one reply as a dark rounded bubble, with the reply text typed out by TypewriterText and
 * the list of remained topics under it. Text, delay, typing status and onShowFullContent go
 * straight to TypewriterText. The topic list and onStockGuruUiAction go straight to
 * RemainedTopicListView, so any action that list raises reaches the caller unchanged. No state is
 * kept here, and the output depends only on the parameters.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.puretext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.remainedtopic.RemainedTopicListView
import com.privovio.publicfeature.feature.stockguru.view.typewriter.TypewriterText
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * modifier has no default here, so each caller must pass one. It is applied before the bubble's
 * own clip, background and padding, which lets the caller set the outer size and margin.
 */
@Composable
fun PureTextWithRemainedTopicView(
    responseText: String,
    typewriterDelayInMillis: Long,
    typingStatus: TypingStatus,
    remainedTopicItemList: List<RemainedTopicItem>,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier
) {
    // The order of the chained modifiers matters. clip comes first so the background is cut to the
    // rounded shape, and padding comes after background so the inset area is also filled with
    // ColorFF333333. The top-start corner is left square (0.dp) while the other three are 8.dp.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 8.dp,
                    bottomStart = 8.dp,
                    bottomEnd = 8.dp
                )
            )
            .background(color = ColorFF333333)
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        verticalArrangement = Arrangement.spacedBy(
            space = 10.dp
        )
    ) {
        // The whole reply gets ColorFFFFFFFF over the ColorFF333333 background set above.
        val responseAnnotatedString: AnnotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle(color = ColorFFFFFFFF)) {
                append(responseText)
            }
        }

        // Text comes first, then topics, and spacedBy puts a 10.dp gap between these two children.
        TypewriterText(
            content = responseAnnotatedString,
            delayTimeInMillis = typewriterDelayInMillis,
            onShowFullContent = onShowFullContent,
            typingStatus = typingStatus,
            modifier = Modifier.fillMaxWidth()
        )

        // An empty remainedTopicItemList is still passed on, and whether anything is drawn for it
        // is decided inside RemainedTopicListView.
        RemainedTopicListView(
            remainedTopicItemList = remainedTopicItemList,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Preview with two topics that share one TopicType and an empty userInput, differing only in code
 * and name, with each title equal to its name.
 */
@Preview
@Composable
private fun PureTextWithRemainedTopicViewPreview() {
    PublicFeatureTheme {
        PureTextWithRemainedTopicView(
            responseText = "回應內容回應內容回應內容\n回應內容回應內容回應內容回應內容回應內容",
            typewriterDelayInMillis = 30,
            typingStatus = TypingStatus.FINISH,
            onShowFullContent = {},
            remainedTopicItemList = listOf(
                RemainedTopicItem(
                    topic = TopicAnswer(code = "1", name = "延伸議題1", type = TopicType.IndexInMarket.InMarketStatus, userInput = ""),
                    title = "延伸議題1"
                ),
                RemainedTopicItem(
                    topic = TopicAnswer(code = "2", name = "延伸議題2", type = TopicType.IndexInMarket.InMarketStatus, userInput = ""),
                    title = "延伸議題2"
                )
            ),
            onStockGuruUiAction = {},
            modifier = Modifier
        )
    }
}
