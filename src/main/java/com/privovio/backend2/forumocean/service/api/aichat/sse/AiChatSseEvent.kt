package com.privovio.backend2.forumocean.service.api.aichat.sse

import com.google.gson.annotations.SerializedName

/**
 * 對應後端 SSE 事件格式的 JSON payload
 */
data class AiChatSseEvent(
    @SerializedName("type") val type: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("sessionId") val sessionId: String?
)
