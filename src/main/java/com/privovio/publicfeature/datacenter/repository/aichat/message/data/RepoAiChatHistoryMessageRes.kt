package com.privovio.publicfeature.datacenter.repository.aichat.message.data

import com.privovio.backend2.aichatservice.service.api.message.GetAiChatHistoryMessagesResponseBody
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatMessage
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatMessage.Companion.toRepoCommonMessage

/**
 * @param chatId 聊天對話的唯一識別
 * @param count 查詢結果的訊息數量
 * @param hasMore 是否還有更舊的訊息，true 代表可以用 nextPageToken 繼續查詢
 * @param nextPageToken hasMore 為 true 時有效，從此 token 為起點查詢比剩下的訊息，否則無意義
 * @param messages 本次查詢的歷史訊息
 * @property chatId Chat session ID
 * @property count Return the number of messages
 * @property hasMore Whether there are more messages, true if can continue query using nextPageToken
 * @property nextPageToken Only meaningful when hasMore=true, used to continue query from this token
 * @property messages The current results
 */
data class RepoAiChatHistoryMessageRes(
    val chatId: String,
    val count: Int,
    val hasMore: Boolean,
    val nextPageToken: String?,
    val messages: List<RepoAiChatMessage>,
) {
    companion object {
        internal fun GetAiChatHistoryMessagesResponseBody.toRepoResponse(): RepoAiChatHistoryMessageRes {
            // Missing backend fields fall back to defaults: chatId to an empty string, count to 0,
            // hasMore to false and messages to an empty list. count is taken from the backend
            // as-is. Messages that toRepoCommonMessage returns null for are dropped, so count can
            // differ from messages.size.
            return RepoAiChatHistoryMessageRes(
                chatId = this.chatId.orEmpty(),
                count = this.count ?: 0,
                hasMore = this.hasMore ?: false,
                nextPageToken = this.nextPageToken,
                messages = this.messages?.mapNotNull { message ->
                    message.toRepoCommonMessage()
                } ?: emptyList()
            )
        }
    }
}
