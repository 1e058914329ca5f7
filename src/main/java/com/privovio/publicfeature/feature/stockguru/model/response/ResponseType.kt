/*
 * Defines every kind of reply the stock assistant chat can show as one sealed hierarchy. Each
 * variant carries a record time plus its own payload, and most payloads default to empty lists so
 * a reply can be built with only the fields it needs. The companion extension turns three variants
 * (custom group summary, inventory summary and pure text) into domain-layer history conversations.
 * It converts nested summaries and focal points with their own companion converters and returns
 * null for every other variant.
 */
package com.privovio.publicfeature.feature.stockguru.model.response

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruHistoryConversation
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.response.data.LinkText
import com.privovio.publicfeature.feature.stockguru.model.response.data.NewsContent
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.InventoryStockGuruUiHoldingsSuggestions
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint.Companion.toUseCaseFocalPoint
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary.Companion.toUseCaseStockSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * 分類StockGuru的回應類型
 */
sealed class ResponseType {
    /**
     * Every variant overrides this. When no time is passed, each instance calls getTaiwanTime() at
     * construction, so two otherwise identical data-class replies built at different moments are
     * not equal. RecommendStockGuru is a data object, so its inherited default is evaluated once,
     * when that object is first initialized, and is then shared by every use.
     */
    abstract val recordTime: Calendar

    /**
     * 一般或預設的回應類型
     *
     * @param recordTime 對話紀錄時間
     */
    sealed class DefaultResponse(override val recordTime: Calendar = getTaiwanTime()) : ResponseType() {
        /**
         * 推薦股探的回應
         */
        data object RecommendStockGuru: DefaultResponse()
    }

    /**
     * 關連相似股票代號類型訊息
     * @param recordTime 對話紀錄時間
     * @param similarStockList 相似股票列表
     * @param remainedTopicItemList 剩餘的話題列表
     */
    data class SimilarStockResponse(
        override val recordTime: Calendar = getTaiwanTime(),
        val similarStockList :List<SimilarStock> = emptyList(),
        val remainedTopicItemList: List<RemainedTopicItem> = emptyList()
    ) : ResponseType()

    /**
     * 帶有相似股票連結文字的回應類型
     *
     * @param recordTime 對話紀錄時間
     * @param fullText 完整的字串
     * @param linkTextList 辨識字串
     * @param remainedTopicItemList 剩餘的話題列表
     */
    data class LinkTextSimilarStockResponse(
        override val recordTime: Calendar = getTaiwanTime(),
        val fullText: String = "",
        val linkTextList: List<LinkText.LinkSimilarStock> = emptyList(),
        val remainedTopicItemList: List<RemainedTopicItem> = emptyList()
    ) : ResponseType()

    /**
     * 台股漲跌摘要回應的類型
     *
     * @param recordTime 對話紀錄時間
     * @param summary 股票摘要
     * @param remainedTopicItemList 剩餘的話題列表
     */
    data class TwStockFluctuationSummaryResponse(
        override val recordTime: Calendar = getTaiwanTime(),
        val summary: TwStockFluctuationSummary,
        val remainedTopicItemList: List<RemainedTopicItem> = emptyList()
    ) : ResponseType()

    /**
     * 自定義群組摘要回應的類型
     *
     * @param recordTime 對話紀錄時間
     * @param customGroupName 自定義群組名稱
     * @param stockSummaries 股票摘要列表
     * @param focalPoint 股票關注焦點
     */
    data class CustomGroupSummaryResponse(
        override val recordTime: Calendar = getTaiwanTime(),
        val customGroupName: String,
        val stockSummaries: List<StockSummary> = emptyList(),
        val focalPoint: StockFocalPoint = StockFocalPoint()
    ) : ResponseType()

    /**
     * 單純顯示文字的回應類型
     *
     * @param recordTime 對話紀錄時間
     * @param responseTextList 回應的文字列表
     * @param remainedTopicItemList 剩餘的話題列表
     */
    data class PureTextResponse(
        override val recordTime: Calendar = getTaiwanTime(),
        val responseTextList: List<String> = emptyList(),
        val remainedTopicItemList: List<RemainedTopicItem> = emptyList()
    ) : ResponseType()

    /**
     * 當前股票新聞回應的類型
     *
     * @param recordTime 對話紀錄時間
     * @param newsList 新聞列表
     */
    data class NewsResponse(
        override val recordTime: Calendar = getTaiwanTime(),
        val newsList: List<NewsContent> = emptyList()
    ) : ResponseType()

    /**
     * 當前股票推薦專家列表
     *
     * @param recordTime 對話紀錄時間
     */
    data class ExpertRecommendResponse(
        override val recordTime: Calendar = getTaiwanTime(),
        val expertDescription: String = "",
        val recommendStockDescription:String = "",
        val stockRealTimePictureUrl: String = ""
    ) : ResponseType()

    /**
     * 庫存摘要回應的類型
     *
     * @param recordTime 對話紀錄時間
     * @param stockSummaries 摘要列表
     * @param focalPointList 關注焦點列表
     * @param focalPointStatus 關注焦點狀態
     */
    data class InventorySummaryResponse(
        override val recordTime: Calendar = getTaiwanTime(),
        val stockSummaries: List<StockSummary> = emptyList(),
        val focalPointList: List<StockFocalPoint> = emptyList(),
        val focalPointStatus: FocalPointStatus = FocalPointStatus()
    ) : ResponseType() {
        /**
         * 關注焦點狀態
         *
         * @param hasNewPoint 有新的關注焦點
         * @param displayNewPoint 要顯示新的關注焦點
         */
        data class FocalPointStatus(
            val hasNewPoint: Boolean = false,
            val displayNewPoint: Boolean = true
        )
    }

    /**
     * 持股建議類型訊息
     */
    sealed class InventoryHoldsSuggestionsMessage : ResponseType() {

        /**
         * 紀錄成功產生的資料
         * @property appAuthorization 使用者權限
         * @property recordTime 紀錄時間
         * @property suggestions 建議資料
         */
        data class Success(
            override val recordTime: Calendar = getTaiwanTime(),
            val appAuthorization: AppAuthorization = AppAuthorization.Civilian,
            val suggestions: InventoryStockGuruUiHoldingsSuggestions = InventoryStockGuruUiHoldingsSuggestions()
        ) : InventoryHoldsSuggestionsMessage()

        /**
         * 紀錄正在產生的資料
         * @property recordTime 紀錄時間
         */
        data class Generating(
            override val recordTime: Calendar = getTaiwanTime()
        ) : InventoryHoldsSuggestionsMessage()

        /**
         * 紀錄產生失敗的資料
         * @property recordTime 紀錄時間
         */
        data class Failure(
            override val recordTime: Calendar = getTaiwanTime()
        ) : InventoryHoldsSuggestionsMessage()

        /**
         * 持股脈動詳情
         * @property recordTime 顯示在聊天室的紀錄時間(目前顯示當前時間..)
         * @property targetGroup 被點擊要觀看詳情的trend alert
         * @property stockTrendAlertGroupList 所有trend alert
         */
        data class TrendAlertGroupDetail(
            override val recordTime: Calendar = getTaiwanTime(),
            val appAuthorization: AppAuthorization = AppAuthorization.Civilian,
            val targetGroup: StockTrendAlertGroup,
            val stockTrendAlertGroupList: List<StockTrendAlertGroup> = emptyList()
        ) : InventoryHoldsSuggestionsMessage()
    }

    /**
     * The converter is an internal extension declared inside the companion. Callers in this module
     * must import it through ResponseType.Companion to call it on a ResponseType receiver.
     */
    companion object {
        /**
         * 將回應類型轉換為對話紀錄
         *
         * @param userInput 回應的使用者輸入
         * @param topicTypeTag 回應的類別
         */
        internal fun ResponseType.toUseCaseHistoryConversation(
            userInput: String,
            topicTypeTag: String,
        ): StockGuruHistoryConversation<StockGuruMessage>? {
            // Each is-check smart-casts the receiver, so the later lines read that variant's own
            // properties. The branches test distinct final classes, so at most one of them can
            // match a given instance.
            if (this is CustomGroupSummaryResponse) {
                val time = recordTime
                val customGroupName = customGroupName
                // Summaries are converted one by one, keeping list order. An empty stockSummaries
                // gives an empty list in the message, not null.
                val stockSummaries = stockSummaries.map {
                    it.toUseCaseStockSummary()
                }
                // The custom group reply holds a single focal point, which is StockFocalPoint()
                // when none was supplied. It is converted once, unlike the list in the inventory
                // branch.
                val focalPoint = focalPoint.toUseCaseFocalPoint()
                val message = StockGuruMessage.CustomGroupStockSummariesMessage(
                    stockSummaries = stockSummaries,
                    focalPoint = focalPoint
                )
                // The group name goes on the conversation itself rather than inside the message.
                // The recordTime captured from the reply is kept, so the history entry shows when
                // the reply was created, not when it was converted.
                return StockGuruHistoryConversation.CustomGroupSummaryConversation(
                    userInput = userInput,
                    topicTypeTag = topicTypeTag,
                    recordTime = time,
                    message = message,
                    customGroupName = customGroupName
                )
            }

            // Only stockSummaries and focalPointList are carried over. focalPointStatus
            // (hasNewPoint, displayNewPoint) has no place in the resulting message, so it does not
            // survive into history.
            if (this is InventorySummaryResponse) {
                val time = recordTime
                val stockSummaries = stockSummaries.map {
                    it.toUseCaseStockSummary()
                }
                // Each focal point in the list is converted in order. For example, three
                // StockFocalPoint entries become three domain focal points, and an empty list
                // stays empty.
                val focalPoints = focalPointList.map {
                    it.toUseCaseFocalPoint()
                }
                val message =
                    StockGuruMessage.InventorySummaryMessage(
                        stockSummaries = stockSummaries,
                        focalPointList = focalPoints
                    )
                // Unlike the custom group conversation, this one takes no group name. It is built
                // only from the user input, tag, time and message.
                return StockGuruHistoryConversation.InventorySummaryConversation(
                    userInput = userInput,
                    topicTypeTag = topicTypeTag,
                    recordTime = time,
                    message = message
                )
            }

            // Only responseTextList and recordTime are used. remainedTopicItemList is not passed
            // into the conversation, so the follow-up topics are dropped from the stored record.
            if (this is PureTextResponse) {
                val time = recordTime
                // The output has one PureText per input string, in the same order. For example, a
                // reply with the lines "A" and "B" yields two PureText entries, each with title ""
                // and text "A" or "B" respectively.
                val text = responseTextList.map {
                    // Each text line gets an empty title. The real user input is stored once,
                    // as userInputText on the conversation.
                    StockGuruMessage.PureTextMessage.PureText(
                        title = "",
                        text = it
                    )
                }
                // The list of PureText items is wrapped in one PureTextMessage. userInput and
                // topicTypeTag are passed through unchanged from the caller.
                return StockGuruHistoryConversation.PureTextConversation(
                    userInput = userInput,
                    topicTypeTag = topicTypeTag,
                    recordTime = time,
                    message = StockGuruMessage.PureTextMessage(
                        responseTextList = text
                    )
                )
            }

            // Every variant without a branch above returns null. These are DefaultResponse,
            // SimilarStockResponse, LinkTextSimilarStockResponse,
            // TwStockFluctuationSummaryResponse, NewsResponse, ExpertRecommendResponse and all
            // InventoryHoldsSuggestionsMessage subtypes. Callers must handle the null result for
            // them.
            return null
        }
    }
}
