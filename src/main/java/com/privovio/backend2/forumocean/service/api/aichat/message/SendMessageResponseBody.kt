package com.privovio.backend2.forumocean.service.api.aichat.message

import com.google.gson.annotations.SerializedName

/**
 * 送出訊息 Response
 *
 * @property sessionId Session ID
 * @property chatId 聊天室 ID
 * @property messageId 訊息 ID
 */
data class SendMessageResponseBody(
    @SerializedName("sessionId")
    val sessionId: String?,
    @SerializedName("chatId")
    val chatId: String?,
    @SerializedName("messageId")
    val messageId: String?
)
