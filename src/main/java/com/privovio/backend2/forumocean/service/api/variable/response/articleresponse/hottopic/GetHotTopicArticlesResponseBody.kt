package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.hottopic

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

/**
 * 取得熱門話題文章的回應
 */
data class GetHotTopicArticlesResponseBody(
    /**
     * 文章資訊
     */
    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>?,
    /**
     * 是否還有下一頁
     */
    @SerializedName("hasNext")
    val hasNext: Boolean?
)
