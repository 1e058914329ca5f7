package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat

import com.google.gson.annotations.SerializedName

/**
 * One page of group articles (a board's or the joined clubs'); [nextStartWeight] asks for the
 * next page.
 */
data class GetGroupArticlesResponseBody(
    @SerializedName("articles")
    val articles: List<GroupArticlesResponseBody>?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("nextStartWeight")
    val nextStartWeight: Long?
)
