package com.privovio.backend2.forumocean.service.api.aichat.message

import com.google.gson.annotations.SerializedName

/**
 * 用戶選擇的建議問題
 *
 * @property selectedId 用戶選擇的 suggestion question ID
 * @property allIds 當前建議問題列表的所有 suggestion question ID
 */
data class UserSuggestionQuestionChoice(
    @SerializedName("selectedId")
    val selectedId: String,
    @SerializedName("allIds")
    val allIds: List<String>
)
