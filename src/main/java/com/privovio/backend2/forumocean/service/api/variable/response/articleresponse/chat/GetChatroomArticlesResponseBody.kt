package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat

import com.google.gson.annotations.SerializedName

/**
 * One page of a chat room's messages; [nextStartWeight] asks for the next page.
 */
data class GetChatroomArticlesResponseBody(
    @SerializedName("articles")
    val articles: List<ChatGroupArticle>?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("nextStartWeight")
    val nextStartWeight: Long?
)
