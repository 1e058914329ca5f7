package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.hottopic

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

/**
 * 取得熱門話題精選文章的回應
 */
data class GetHotTopicArticlesPinResponseBody(
    /**
     * 文章資訊
     */
    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>?,
    /**
     * 影片文章
     */
    @SerializedName("videoArticle")
    val videoArticle: ArticleResponseBodyV2?
)
