/*
 * Supplies one composable lambda that builds a LinkTextSimilarStockResponse inline and renders
 * LinkTextSimilarStockResponseField with it, full width, with FINISH typing and empty callbacks.
 * Unlike the two conversation-view lambdas, it reads no shared values. It constructs the whole
 * response, including its remained topics, inside the lambda body, so the response is rebuilt on
 * each run. The local val shares its name with the value the other lambdas read, and here it
 * shadows that value.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.linktext

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.LinkText
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus

/**
 * Joined in order, the four LinkSimilarStock displayTexts reproduce responseText exactly, because
 * each one except the last ends in "/". The numeric codes 2633 and 6592 carry localStock true, and
 * the letter codes carry false. The single remained topic pairs a question holding the _股票名稱_
 * token with an originalText that has a stock name in its place. typingInterval is 0.
 */
object `ComposableSingletons$LinkTextSimilarStockResponseFieldKt` {

    /**
     * Compose call lambda.
     *
     */
    @Suppress("FunctionName")
    internal val `lambda$-1379745239`: @Composable () -> Unit = {
        val linkTextSimilarStockResponse = ResponseType.LinkTextSimilarStockResponse(
            responseText = "高鐵(2633)/輝達(NVDA)/禮來(LLY)/鑫科(6592)",
            linkTexts = listOf(
                LinkText.LinkSimilarStock(
                    displayText = "高鐵(2633)/",
                    code = "2633",
                    chineseName = "高鐵",
                    localStock = true
                ),
                LinkText.LinkSimilarStock(
                    displayText = "輝達(NVDA)/",
                    code = "NVDA",
                    chineseName = "輝達",
                    localStock = false
                ),
                LinkText.LinkSimilarStock(
                    displayText = "禮來(LLY)/",
                    code = "LLY",
                    chineseName = "禮來",
                    localStock = false
                ),
                LinkText.LinkSimilarStock(
                    displayText = "鑫科(6592)",
                    code = "6592",
                    chineseName = "鑫科",
                    localStock = true
                )
            ),
            remainedTopics = listOf(
                RemainedTopicItem(
                    topic = TopicAnswer(
                        id = "15",
                        displayText = "漲跌為什麼",
                        action = TopicType.MarketInterpretation.PriceChangeReason,
                        question = "_股票名稱_最近為什麼漲?為什麼跌?"
                    ),
                    originalText = "台積電最近為什麼漲?為什麼跌?"
                )
            )
        )
        LinkTextSimilarStockResponseField(
            modifier = Modifier.fillMaxWidth(),
            typingStatus = TypingStatus.FINISH,
            typingInterval = 0,
            similarStockResponse = linkTextSimilarStockResponse,
            onSkipButtonClick = {},
            onTyping = {}
        )
    }
}
