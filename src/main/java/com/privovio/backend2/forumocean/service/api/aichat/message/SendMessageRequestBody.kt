package com.privovio.backend2.forumocean.service.api.aichat.message

import com.google.gson.annotations.SerializedName

/**
 * 送出訊息 Request
 *
 * @property content 訊息內容
 * @property fromSuggestion 建議問題選擇
 */
data class SendMessageRequestBody(
    @SerializedName("content")
    val content: String,
    @SerializedName("fromSuggestion")
    val fromSuggestion: UserSuggestionQuestionChoice? = null
)
