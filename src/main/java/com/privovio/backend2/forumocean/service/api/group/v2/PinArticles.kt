package com.privovio.backend2.forumocean.service.api.group.v2

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

/**
 * 看板釘選文章
 */
data class PinArticles(
    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>
)
