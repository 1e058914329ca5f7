package com.privovio.publicfeature.datacenter.datasource.aichat.data

import com.google.gson.annotations.SerializedName

/**
 * AI 聊天 SSE 事件 body
 */
data class AiChatSseEventBody(
    @SerializedName("State")
    val state: String?,
    @SerializedName("Answer")
    val answer: String?,
    @SerializedName("Type")
    val type: String?,
    @SerializedName("UnusualMessage")
    val unusualMessage: String?
)
