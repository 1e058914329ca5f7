/*
 * Gson model for a spotlight news response: a cache expiry timestamp and an optional list of
 * articles, each with an id, an update timestamp and an optional author, title and URL.
 */
package com.privovio.backend2.columnistnews.service.api.spotlightnews

import com.google.gson.annotations.SerializedName

/**
 * 小紅點新聞資料
 * @property cacheExpireAt 快取過期時間
 * @property cmnewsArticles 新聞列表
 */
data class SpotlightNewsResponseBody(
    @SerializedName("cacheExpireAt")
    val cacheExpireAt: Long,
    @SerializedName("cmnewsArticles")
    val cmnewsArticles: List<SpotlightNewsArticle>?
) {

    /**
     * Only articleId and updatedAt are declared non-null; the other fields may be missing from the
     * JSON and then arrive as null.
     */
    data class SpotlightNewsArticle(
        @SerializedName("articleId")
        val articleId: String,
        @SerializedName("authorId")
        val authorId: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("updatedAt")
        val updatedAt: Long,
        @SerializedName("url")
        val url: String?
    )
}
