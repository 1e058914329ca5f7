package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commodityrecommendation

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

/**
 * 一檔商品最相關的文章: one page, [nextOffset] asks for the next.
 */
data class GetCommodityRecommendationResponseBody(
    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("nextOffset")
    val nextOffset: Long?
)
