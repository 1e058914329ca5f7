package com.privovio.backend2.personalizednews.service.api.getrecommendationnews

import com.google.gson.annotations.SerializedName

/**
 * @param url 新聞文章的網址
 * @param title 新聞主題
 * @param publishedAt 新聞發布時間
 */
data class GetRecommendationNewsResponseBody(
    @SerializedName("url")
    val url: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("publishedAt")
    val publishedAt: Long?,
    @SerializedName("priority")
    val priority: RecommendationNewsPriority?,
    @SerializedName("type")
    val type: RecommendationNewsType?,
    @SerializedName("articleSource")
    val articleSource: String? = null,
    @SerializedName("authorId")
    val authorId: String? = null,
    @SerializedName("noteId")
    val noteId: String? = null,
)
