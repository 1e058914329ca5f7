/*
 * One page of chat history parsed from JSON, with AiChatMessageResponseBody items nested under
 * messages.
 */
package com.privovio.backend2.aichatservice.service.api.message

import com.google.gson.annotations.SerializedName

data class GetAiChatHistoryMessagesResponseBody(
    @SerializedName("chatId")
    val chatId: String?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("hasMore")
    val hasMore: Boolean?,
    @SerializedName("nextPageToken")
    val nextPageToken: String?,
    @SerializedName("messages")
    val messages: List<AiChatMessageResponseBody>?,
)
