package com.privovio.backend2.forumocean.service.api.aichat.message

import com.google.gson.annotations.SerializedName

/**
 * 建議問題項目
 *
 * @property id 建議問題 ID
 * @property content 建議問題內容
 */
data class SuggestionQuestionItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("content")
    val content: String?
)
