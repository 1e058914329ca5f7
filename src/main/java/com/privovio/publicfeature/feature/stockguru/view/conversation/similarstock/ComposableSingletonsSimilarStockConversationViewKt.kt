/*
 * Holds a stored composable lambda that builds fixed sample similar-stock data and draws
 * SimilarStockConversationView with it. The lambda first fills a SimilarStockResponse with four
 * SimilarStock rows and two remaining topics. It then builds two more-topic entries and wraps them
 * in a single MoreTopicQuestion. Finally it passes all of this to the view, along with a robot
 * drawable, WorkingState.Loaded, two empty callbacks and a full-width modifier. Every value is a
 * constant, so each call draws the same content.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock

/**
 * Each topic entry pairs a template string containing the _股票名稱_ placeholder with the same
 * sentence in which that placeholder is already replaced by a stock name, so the view receives
 * both the raw template and the finished text. The single MoreTopicQuestion carries an
 * identification of ConversationStructureType.New and the value 0. The arguments to
 * SimilarStockConversationView are positional, so their order must stay aligned with that
 * function's parameter list whenever either side changes.
 */
internal object ComposableSingletonsSimilarStockConversationViewKt {
    // Sample content for the similar-stock conversation preview.
    internal val `lambda$1414991910`: @Composable () -> Unit = {
        val response = ResponseType.SimilarStockResponse(
            similarStocks = listOf(
                SimilarStock("2330", "台積電", 0.7, "概念股", 1147.2, 6.4),
                SimilarStock("5347", "世界", 0.71, "老牌股", 89.9, -0.8),
                SimilarStock("3034", "聯詠", 0.53, "概念股", 481.0, -4.5),
                SimilarStock("8069", "元太", 0.47, "超大市值股", 288.0, 3.5)
            ),
            remainedTopicItems = listOf(
                RemainedTopicItem(
                    TopicAnswer(
                        "15",
                        "漲跌為什麼",
                        TopicType.MarketInterpretation.PriceChangeReason,
                        "_股票名稱_最近為什麼漲?為什麼跌?"
                    ),
                    "台積電最近為什麼漲?為什麼跌?"
                ),
                RemainedTopicItem(
                    TopicAnswer(
                        "17",
                        "盤後晚間報導",
                        TopicType.MarketInterpretation.PostMarketEveningReport,
                        "想看看_股票名稱_的盤後晚間報導"
                    ),
                    "想看看台積電的盤後晚間報導"
                )
            )
        )
        val moreTopicInfos = listOf(
            ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                TopicGroup(
                    "18",
                    "行情解讀",
                    TopicType.MarketInterpretation.ShortTermSummary,
                    "_股票名稱_的短線綜合情報"
                ),
                "台積電的短線綜合情報"
            ),
            ExtendTopicType.MoreTopicQuestion.MoreTopicInfo(
                TopicGroup(
                    "21",
                    "多空熱點",
                    TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract,
                    "一句話看_股票名稱_的多空"
                ),
                "一句話看台積電的多空"
            )
        )
        val identification = ConversationItemIdentification(ConversationStructureType.New, 0)
        val extendTopics = listOf(
            ExtendTopicType.MoreTopicQuestion(identification, moreTopicInfos)
        )
        SimilarStockConversationView(
            response,
            extendTopics,
            R.drawable.public_feature_feature_stockguru_robot_empty_smile,
            WorkingState.Loaded,
            {},
            {},
            Modifier.fillMaxWidth()
        )
    }
}
