package com.privovio.backend2.forumocean.service.api.searchall

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

/**
 * 全域搜尋結果: one page; [endCursor] is the next request's start cursor.
 */
data class SearchAllArticlesResponseBody(
    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("endCursor")
    val endCursor: String?
)
