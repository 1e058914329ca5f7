package com.privovio.publicfeature.datacenter.model.stockguru.history

import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage
import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * 股狗跟你對話資料(歷史對話)
 */
sealed class RepoStockGuruHistoryConversation<out M : RepoStockGuruMessage> {

    /**
     * 使用者輸入文字
     */
    @get:SerializedName("userInput")
    abstract val userInput: String

    /**
     * 主題類型標籤
     */
    @get:SerializedName("topicTypeTag")
    abstract val topicTypeTag: String

    /**
     * 對話時間
     */
    @get:SerializedName("recordTime")
    abstract val recordTime: Calendar

    /**
     * 訊息內容
     */
    @get:SerializedName("message")
    abstract val message: M

    /**
     * 純文字對話卡片
     */
    data class PureText(
        @SerializedName("userInput")
        override val userInput: String,
        @SerializedName("topicTypeTag")
        override val topicTypeTag: String,
        @SerializedName("recordTime")
        override val recordTime: Calendar,
        @SerializedName("message")
        override val message: RepoStockGuruMessage.PureText
    ) : RepoStockGuruHistoryConversation<RepoStockGuruMessage.PureText>()

    /**
     * 指定股票(清單)對話卡片
     */
    data class CustomGroupStockSummaries(
        @SerializedName("userInput")
        override val userInput: String,
        @SerializedName("topicTypeTag")
        override val topicTypeTag: String,
        @SerializedName("recordTime")
        override val recordTime: Calendar,
        @SerializedName("message")
        override val message: RepoStockGuruMessage.CustomGroupStockSummaries,
        @SerializedName("customGroupName")
        val customGroupName: String
    ) : RepoStockGuruHistoryConversation<RepoStockGuruMessage.CustomGroupStockSummaries>()

    /**
     * 庫存股票對話卡片
     */
    data class InventorySummary(
        @SerializedName("userInput")
        override val userInput: String,
        @SerializedName("topicTypeTag")
        override val topicTypeTag: String,
        @SerializedName("recordTime")
        override val recordTime: Calendar,
        @SerializedName("message")
        override val message: RepoStockGuruMessage.InventorySummary,
    ) : RepoStockGuruHistoryConversation<RepoStockGuruMessage.InventorySummary>()

    /**
     * 相關消息、焦點對話卡片
     */
    data class News(
        @SerializedName("userInput")
        override val userInput: String,
        @SerializedName("topicTypeTag")
        override val topicTypeTag: String,
        @SerializedName("recordTime")
        override val recordTime: Calendar,
        @SerializedName("message")
        override val message: RepoStockGuruMessage.News,
    ) : RepoStockGuruHistoryConversation<RepoStockGuruMessage.News>()

    /**
     * 圖片對話卡片
     */
    data class ImageConversation(
        @SerializedName("userInput")
        override val userInput: String,
        @SerializedName("topicTypeTag")
        override val topicTypeTag: String,
        @SerializedName("recordTime")
        override val recordTime: Calendar,
        @SerializedName("message")
        override val message: RepoStockGuruMessage.Image,
    ) : RepoStockGuruHistoryConversation<RepoStockGuruMessage.Image>()

    /**
     * 純文+圖對話卡片
     */
    data class TextWithImageMessage(
        @SerializedName("userInput")
        override val userInput: String,
        @SerializedName("topicTypeTag")
        override val topicTypeTag: String,
        @SerializedName("recordTime")
        override val recordTime: Calendar,
        @SerializedName("message")
        override val message: RepoStockGuruMessage.TextWithImage,
    ) : RepoStockGuruHistoryConversation<RepoStockGuruMessage.TextWithImage>()
}
