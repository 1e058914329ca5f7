package com.privovio.backend2.forumocean.service.api.channel.getchannelarticles

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.google.gson.annotations.SerializedName

/**
 * 頻道裡一檔股票的文章 (one page)
 */
data class GetChannelArticlesResponseBody(
    @SerializedName("articles")
    val articles: List<ArticleResponseBody.UnknownArticleResponseBody>
)
