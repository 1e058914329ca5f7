package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.marketrecommendation

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

/**
 * 大盤最相關的文章: one page, [nextOffset] asks for the next.
 */
data class GetMarketRecommendationResponseBody(
    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("nextOffset")
    val nextOffset: Long?
)
