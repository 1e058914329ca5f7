package com.privovio.backend2.forumocean.service.api.variable.response.commentresponse

import com.google.gson.annotations.SerializedName

/**
 * 原文作者對這則留言的互動: the replies they wrote and the reaction they gave
 */
data class MainArticleCreatorBehavior(
    @SerializedName("comments")
    val comments: List<Long>?,
    @SerializedName("emoji")
    val emoji: Int?
)
