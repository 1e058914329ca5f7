/*
 * Renders one chat turn: the guru avatar sits beside a column that holds either a loading
 * placeholder or the similar-stock link text, followed by any extension topics. The composable
 * keeps no state of its own. The response, typing status and working state come in as parameters.
 * The show-full-content request and every UI action from the response field and the topic views go
 * back up through the two callbacks. Preview helpers build a sample response with two clickable
 * stock links and one follow-up topic question.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.linktext

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.R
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

@Composable
fun LinkTextSimilarStockConversationView(
    response: ResponseType.LinkTextSimilarStockResponse,
    extendTopicList: List<ExtendTopicType>,
    typingStatus: TypingStatus,
    @DrawableRes stockGuruImage: Int,
    conversationWorkingState: WorkingState,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        StockGuruImageField(
            stockGuruImage = stockGuruImage,
            modifier = Modifier.align(Alignment.Top)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) makes this column take the row width left over after the avatar and the 8dp
        // spacer, so its content lays out within that remainder.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // Any working state other than Loaded shows the placeholder, not just a loading one.
            // The extension topics below are drawn in either case.
            if (conversationWorkingState != WorkingState.Loaded) {
                ConversationLoadingScreen()
            } else {
                Column(){
                    LinkTextSimilarStockResponseField(
                        response = response,
                        typewriterDelayInMillis = Long.MIN_VALUE,
                        conversationTypingStatus = typingStatus,
                        onShowFullContent = { onShowFullContent() },
                        onStockGuruUiAction = onStockGuruUiAction,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // This 12dp gap sits inside the loaded branch, so the placeholder is never
                    // followed by it.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }

            // Topics are drawn in list order, and each one receives the same action callback as
            // the response field. An empty list adds nothing below the response.
            extendTopicList.forEachIndexed { index, extendTopic ->
                ExtendTopicView(
                    extendTopicType = extendTopic,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
                // Spacing goes only between topics. Three topics get two 16dp gaps, and a single
                // topic gets none, so nothing trails the last item.
                if (index != extendTopicList.lastIndex) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

@Preview(widthDp = 320, showBackground = true)
@Composable
private fun LinkTextSimilarStockConversationViewPreview() {
    PublicFeatureTheme {
        // remember keeps the sample objects across recompositions of the preview instead of
        // rebuilding them each time.
        val response = remember {
            getLinkTextSimilarStockResponse()
        }
        val extendTopicList = remember {
            getRemainedTopic()
        }
        // The preview forces Loaded so that the response field shows rather than the placeholder.
        // It takes the first TypingStatus entry as the typing status.
        LinkTextSimilarStockConversationView(
            response = response,
            extendTopicList = extendTopicList,
            typingStatus = TypingStatus.entries.first(),
            stockGuruImage = com.privovio.publicfeature.feature.stockguru.R.drawable.ic_stock_guru,
            onShowFullContent = {},
            onStockGuruUiAction = {},
            conversationWorkingState = WorkingState.Loaded,
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * The link segments join back into fullText: "高鐵(2633)/" plus "鑫科(6592)" gives exactly
 * "高鐵(2633)/鑫科(6592)". Each segment carries its own stock id and name and is marked clickable.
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
 * Builds one MoreTopicQuestion, identified as New at index 0, with a single topic whose title
 * repeats the topic's userInput text.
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
