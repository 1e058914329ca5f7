package com.privovio.backend2.forumocean.service.api.aichat.message

import com.google.gson.annotations.SerializedName

/**
 * 取得建議問題列表 Response
 *
 * @property suggestions 建議問題列表
 */
data class GetSuggestionsResponseBody(
    @SerializedName("suggestions")
    val suggestions: List<SuggestionQuestionItem>?
)
