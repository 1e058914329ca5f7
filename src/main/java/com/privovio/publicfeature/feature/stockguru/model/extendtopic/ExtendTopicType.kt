/*
 * Defines the closed set of extended-topic variants, each holding only the data its case needs.
 * None and the objects carry nothing, while the data classes carry topics, recommended stocks, a
 * focal point or a stock and topic name. Because the hierarchy is sealed, a `when` over
 * ExtendTopicType can be checked for exhaustiveness, so any new subtype must be handled by every
 * such branch.
 */
package com.privovio.publicfeature.feature.stockguru.model.extendtopic

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.data.RecommendStockItem
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint

sealed class ExtendTopicType {
    data object None : ExtendTopicType()

    /**
     * Unless a caller overrides them, the change-question control is shown and content is limited
     * to one line.
     */
    data class MoreTopicQuestion(
        val identification: ConversationItemIdentification,
        val moreTopicInfoList: List<MoreTopicInfo>,
        val isNeedShowChangeQuestion: Boolean = true,
        val contentMaxLines: Int = 1,
    ) : ExtendTopicType() {
        data class MoreTopicInfo(
            val topic: Topic,
            val title: String,
        )
    }

    /**
     * Subtypes pass topic and recommendStockList to this constructor and also override them as
     * properties. Title and isNeedSupportedText are absent from the subtypes' constructors, so
     * data-class equality, copy and toString ignore them.
     */
    sealed class DisplayRecommendStock(
        val title: String,
        val isNeedSupportedText: Boolean,
        open val topic: Topic,
        open val recommendStockList: List<RecommendStockItem>,
    ) : ExtendTopicType() {
        /**
         * Expert fixes its title and turns the supported text on, while Investor uses a different
         * title with it off.
         */
        data class Expert(
            override val topic: Topic,
            override val recommendStockList: List<RecommendStockItem>,
        ) : DisplayRecommendStock(
            title = "延伸議題",
            isNeedSupportedText = true,
            topic = topic,
            recommendStockList = recommendStockList,
        )

        data class Investor(
            override val topic: Topic,
            override val recommendStockList: List<RecommendStockItem>,
        ) : DisplayRecommendStock(
            title = "個股詳細資訊",
            isNeedSupportedText = false,
            topic = topic,
            recommendStockList = recommendStockList,
        )
    }

    data class FocalPoint(
        val focalPoint: StockFocalPoint,
    ) : ExtendTopicType()

    sealed class CompleteTopic : ExtendTopicType() {
        data class StockComplete(
            val stockName: String,
            val topicName: String,
        ) : CompleteTopic()

        /**
         * Each object supplies a fixed list of message lines: InMarket has two, PreMarket and
         * AfterMarket one each.
         */
        sealed class IndexComplete(
            open val title: List<String>
        ) : CompleteTopic() {
            data object InMarket : IndexComplete(
                listOf(
                    "盤中資訊會不斷更新，關心完你的股票後，一定要再回來看看有沒有新消息唷",
                    "收盤之後也會幫你統整資訊，到時候見 (๑•̀ㅂ•́)و✧"
                )
            )

            data object PreMarket : IndexComplete(
                listOf(
                    "盤前資訊該提醒的我都已經告訴你了，開盤後再來找我討論即時狀況吧~"
                )
            )

            data object AfterMarket : IndexComplete(
                listOf(
                    "看來你已經掌握所有盤後資訊了，明天開盤前再回來看看吧! (๑•̀ω•́)ノ"
                )
            )
        }

        data object CustomGroupComplete : CompleteTopic()
    }

    /**
     * Hint currently has a single case, so a `when` over it needs only one branch.
     */
    sealed class Hint : ExtendTopicType() {
        data object HoldingsSuggestionHint : Hint()
    }
}
