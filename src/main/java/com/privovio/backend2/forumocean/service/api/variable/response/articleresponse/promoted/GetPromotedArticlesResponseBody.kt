package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.promoted

import com.google.gson.annotations.SerializedName

/**
 * One page of promoted articles; [nextStartWeight] asks for the next page.
 */
data class GetPromotedArticlesResponseBody(
    @SerializedName("articles")
    val articles: List<PromotedArticleResponseBody>?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("nextStartWeight")
    val nextStartWeight: Long?
)
