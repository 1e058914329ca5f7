package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.articlestate

import com.google.gson.annotations.SerializedName

/**
 * 文章狀態: set only on an article that is no longer shown as it was (deleted or hidden).
 */
data class ArticleState(
    @SerializedName("state")
    val state: String?
)
