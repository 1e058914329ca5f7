/*
 * Builds a similar-stock link response by hand and previews its response field. Four
 * LinkSimilarStock entries are joined into the response text, one reference topic is attached, and
 * the field is rendered finished with no-op callbacks.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.linktext

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.LinkText
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus

@Preview
@Composable
fun LinkTextSimilarStockResponseFieldSample() {
    // Every fullText except the last ends with "/" so that the pieces join into one line, and
    // specialText is the ticker code inside the parentheses. isClickable alternates true, false,
    // false, true so that both link styles appear.
    val links = listOf(
        LinkText.LinkSimilarStock(
            fullText = "高鐵(2633)/",
            specialText = "2633",
            tickerName = "高鐵",
            isClickable = true
        ),
        LinkText.LinkSimilarStock(
            fullText = "輝達(NVDA)/",
            specialText = "NVDA",
            tickerName = "輝達",
            isClickable = false
        ),
        LinkText.LinkSimilarStock(
            fullText = "禮來(LLY)/",
            specialText = "LLY",
            tickerName = "禮來",
            isClickable = false
        ),
        LinkText.LinkSimilarStock(
            fullText = "鑫科(6592)",
            specialText = "6592",
            tickerName = "鑫科",
            isClickable = true
        )
    )
    // The fullText is exactly the four link fullText values joined in order: "高鐵(2633)/" +
    // "輝達(NVDA)/" + "禮來(LLY)/" + "鑫科(6592)". The second RemainedTopicItem string is the
    // TopicAnswer template with its "_股票名稱_" placeholder replaced by a stock name.
    val response = ResponseType.LinkTextSimilarStockResponse(
        fullText = "高鐵(2633)/輝達(NVDA)/禮來(LLY)/鑫科(6592)",
        linkTexts = links,
        referenceTopic = listOf(
            RemainedTopicItem(
                TopicAnswer(
                    "15",
                    "漲跌為什麼",
                    TopicType.MarketInterpretation.PriceChangeReason,
                    "_股票名稱_最近為什麼漲?為什麼跌?"
                ),
                "台積電最近為什麼漲?為什麼跌?"
            )
        )
    )
    // questionId 0L and TypingStatus.FINISH render the field as already typed, and the empty
    // onAction means link taps have no effect in the preview.
    LinkTextSimilarStockResponseField(
        response = response,
        questionId = 0L,
        currentTypingStatus = TypingStatus.FINISH,
        onTypingAnimationFinish = { },
        onAction = { },
        modifier = Modifier.fillMaxWidth()
    )
}
