package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleContent
import com.google.gson.annotations.SerializedName

/**
 * 被回覆的聊天室訊息
 */
data class ArticleReply(
    @SerializedName("id")
    val id: String?,
    @SerializedName("creatorId")
    val creatorId: Long?,
    @SerializedName("weight")
    val weight: Long?,
    @SerializedName("content")
    val content: ArticleContent?,
    @SerializedName("isUnsent")
    val isUnsent: Boolean?,
    @SerializedName("isDelete")
    val isDelete: Boolean?
)
