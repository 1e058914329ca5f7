/*
 * Defines the closed set of AI chat message kinds as immutable values. Each variant overrides
 * streamingText and extendQuestionList and hands the same values to the base constructor, so code
 * holding only AiChatMessage can read them without checking the variant. Each variant differs only
 * in the payload it carries. Every field has a default except
 * HoldingsSuggestionsMessage.suggestions and
 * HoldingsSuggestionsTrendAlertDetailMessage.targetGroup, which must be passed in. Because the
 * class is sealed, a `when` over it can be exhaustive without an else branch, so a new variant
 * makes such whens fail to compile until they handle it.
 */
package com.privovio.publicfeature.feature.aichat.model.message

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.InventoryHoldingsSuggestions
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import java.util.Calendar

/**
 * AI Chat 訊息密封類
 *
 * 採用多型設計，每種訊息類型都包含兩個通用屬性：
 * - streamingText: 預設空字串
 * - extendQuestionList: 預設空列表
 *
 * 不同的訊息內容類型有各自特定的屬性，並透過 data class 終端實現封裝。
 */
sealed class AiChatMessage(
    open val streamingText: String,
    open val extendQuestionList: List<AiChatQuestion>
) {

    /**
     * None is a single instance with empty streaming text and no follow-up questions. As a data
     * object it is equal only to itself, and its toString is "None". It is never equal to
     * PureTextMessage(), even though that variant also defaults to empty text and an empty
     * question list. Type checks and equality comparisons therefore keep None apart from an empty
     * text message. None carries no payload, so anything that reads it gets only the two shared
     * base properties.
     */
    data object None : AiChatMessage(streamingText = "", extendQuestionList = emptyList())

    /**
     * 純文字訊息
     */
    data class PureTextMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val text: String = ""
    ) : AiChatMessage(streamingText, extendQuestionList)

    /**
     * 相似個股清單訊息
     * 透過 similarStockList 管理多筆相似個股數據
     */
    data class SimilarStockMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val similarStockList: List<SimilarStock> = emptyList()
    ) : AiChatMessage(streamingText, extendQuestionList)

    /**
     * 庫存個股概覽訊息
     * 透過 dailySummaryList 管理多筆個股日報摘要數據
     */
    data class InventoryBrokerStockOverviewMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val dailySummaryList: List<StockDailySummary> = emptyList(),
        val focalPointSummaryList: List<StockFocalPointSummary> = emptyList(),
        val focalPointShowStatus: StockFocalPointSummaryShowStatus = StockFocalPointSummaryShowStatus.Default(emptyList()),
        val updateTime: Calendar? = null
    ) : AiChatMessage(streamingText, extendQuestionList)

    /**
     * 台股漲跌摘要訊息
     * 透過TwStockFluctuationSummary 管理台股摘要
     */
    data class TwStockFluctuationSummaryMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val summary: TwStockFluctuationSummary = TwStockFluctuationSummary(),
    ) : AiChatMessage(streamingText, extendQuestionList)

    /**
     * 庫存個股速報訊息
     *
     * @param dailySummaryList 個股摘要
     */
    data class GroupStockDailySummaryMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val dailySummaryList: List<StockDailySummary> = emptyList()
    ) : AiChatMessage(streamingText, extendQuestionList)

    /**
     * 庫存個股重點整理訊息
     *
     * @param focalPointSummaryList 個股重點摘要
     * @param focalPointShowStatus 顯示的狀態
     * @param updateTime 更新時間
     */
    data class GroupStockFocalPointMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val focalPointSummaryList: List<StockFocalPointSummary> = emptyList(),
        val focalPointShowStatus: StockFocalPointSummaryShowStatus = StockFocalPointSummaryShowStatus.Default(emptyList()),
        val updateTime: Calendar? = null
    ) :  AiChatMessage(streamingText, extendQuestionList)

    /**
     * 自選股概覽訊息
     *
     * @param customGroupName 自選股群組名稱
     * @param dailySummaryList 個股摘要
     * @param focalPointSummaryList 個股重點摘要
     * @param focalPointShowStatus 顯示的狀態
     * @param updateTime 更新時間
     */
    data class CustomGroupOverviewMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val customGroupName: String = "",
        val dailySummaryList: List<StockDailySummary> = emptyList(),
        val focalPointSummaryList: List<StockFocalPointSummary> = emptyList(),
        val focalPointShowStatus: StockFocalPointSummaryShowStatus = StockFocalPointSummaryShowStatus.Default(emptyList()),
        val updateTime: Calendar? = null
    ): AiChatMessage(streamingText, extendQuestionList)

    /**
     * 持股留意建議訊息
     *
     * @param suggestions 持股留意建議內容
     */
    data class HoldingsSuggestionsMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val suggestions: InventoryHoldingsSuggestions
    ) : AiChatMessage(streamingText, extendQuestionList)

    /**
     * 持股留意建議的詳細卡訊息
     *
     * @param targetGroup 被展開的那一檔 [StockTrendAlertGroup]
     * @param trendAlertGroupList 完整建議清單
     */
    data class HoldingsSuggestionsTrendAlertDetailMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val targetGroup: StockTrendAlertGroup,
        val trendAlertGroupList: List<StockTrendAlertGroup> = emptyList(),
    ) : AiChatMessage(streamingText, extendQuestionList)

    /**
     * Agent 模式多區塊訊息
     *
     * @param contentBlocks Agent 回應的內容區塊列表
     */
    data class AgentMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val contentBlocks: List<AgentContentBlock> = emptyList()
    ) : AiChatMessage(streamingText, extendQuestionList)

    /**
     * 可點擊股名的文字訊息
     *
     * @param streamingText 串流文字
     * @param extendQuestionList 延伸問題清單
     * @param fullText 完整回答文字
     * @param clickableStocks 可點擊股名的順序清單
     */
    data class ClickableStockMessage(
        override val streamingText: String = "",
        override val extendQuestionList: List<AiChatQuestion> = emptyList(),
        val fullText: String = "",
        val clickableStocks: List<ClickableStock> = emptyList(),
    ) : AiChatMessage(streamingText, extendQuestionList) {

        /**
         * 文字中的股票標記。
         *
         * @param stockId 股票代號
         * @param stockName 股票名稱
         * @param displayText 顯示文字
         * @param canClick 是否可點擊
         */
        data class ClickableStock(
            val stockId: String,
            val stockName: String,
            val displayText: String,
            val canClick: Boolean,
        )
    }
}
