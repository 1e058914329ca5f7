/*
 * Holds one chat entry, pairing a user's input with the AI message and its extra topics, display
 * flags, working and render state, and whether it came from history or is new. When omitted, the
 * id is a random UUID, the icon is picked at random, the item is a new processing task, rendering
 * is idle, the icon shows and the extra topics are hidden.
 */
package com.privovio.publicfeature.feature.aichat.model.conversation

import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import java.util.UUID

/**
 * 表示 AI 聊天中的單個對話項目。
 *
 * 每個項目結合了使用者輸入狀態和 AI 產生的訊息，
 * 以及與展示和互動相關的各種元資料。
 *
 * @property id 對話項目的唯一識別碼。
 * 未提供時將自動產生 UUID。
 * @property userInput 當作此對話一部分的使用者輸入狀態。
 * @property message 包含主要內容的 AI 產生訊息。
 * @property extraTopicList 相關主題或延伸建議的清單。
 */
data class AiChatConversationItem(
    val id: String = getUniqueId(),
    val userInput: UserInputState,
    val message: AiChatMessage,
    val extraTopicList: List<AiChatExtraTopic> = emptyList(),
    /**
     * 要與訊息一起顯示的 AI 聊天圖示。
     * 預設為隨機選取。
     */
    val aiChatIcon: AiChatMessageIcon = AiChatMessageIcon.getRandomIcon(),
    /**
     * 訊息的目前處理狀態，指示其生命週期的一部分。
     */
    val messageWorkingState: MessageWorkingState = MessageWorkingState.Processing.NewMessageTask,
    /**
     * 訊息內容的渲染狀態。
     */
    val renderStatus: RenderStatus = RenderStatus.Idle,
    /**
     * 對話項目的來源，指示它是新訊息還是歷史訊息。
     */
    val conversationItemSource: ConversationItemSource = ConversationItemSource.New,
    /**
     * 指示是否應顯示訊息圖示。
     */
    val shouldShowMessageIcon: Boolean = true,
    /**
     * 表示是否需要顯示額外主題。
     */
    val shouldShowExtraTopics: Boolean = false,
    val logState: AiChatConversationItemLogState = AiChatConversationItemLogState()
) {
    /**
     * The constructor's default for id calls this once for each item built without an explicit id.
     */
    internal companion object {
        /**
         * Each call returns a new random 36-character UUID string, so items that are otherwise
         * identical still differ under data-class equality unless an id is passed.
         */
        internal fun getUniqueId() = UUID.randomUUID().toString()
    }

    /**
     * 對話項目來源的密封類別表示。
     */
    sealed class ConversationItemSource {
        /**
         * 表示歷史對話項目。
         */
        data object History : ConversationItemSource()

        /**
         * 表示新對話項目。
         */
        data object New : ConversationItemSource()
    }
}
