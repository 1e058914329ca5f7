/*
 * The article returned by getArticle, read as its question list. Every field may be null.
 */
package com.privovio.backend2.readmoai.service.api.article

import com.google.gson.annotations.SerializedName

data class GetReadMoreArticleResponseBody(
    @SerializedName("questions")
    val questions: List<Question>?
) {
    data class Question(
        @SerializedName("id")
        val id: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("type")
        val type: String?
    )
}
