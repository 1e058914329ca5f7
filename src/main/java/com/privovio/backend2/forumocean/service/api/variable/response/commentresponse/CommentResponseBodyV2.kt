package com.privovio.backend2.forumocean.service.api.variable.response.commentresponse

import com.google.gson.annotations.SerializedName

/**
 * 留言: [id] is "<article or parent comment id>-<index>"
 */
data class CommentResponseBodyV2(
    @SerializedName("id")
    val id: String?,
    @SerializedName("creatorId")
    val creatorId: Long?,
    @SerializedName("content")
    val content: CommentContent?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("modifyTime")
    val modifyTime: Long?,
    @SerializedName("myEmoji")
    val myEmoji: Int?,
    @SerializedName("emojiCount")
    val emojiCount: Map<String, Int>?,
    @SerializedName("commentCount")
    val commentCount: Int?,
    @SerializedName("hasReport")
    val hasReport: Boolean?,
    @SerializedName("isHidden")
    val isHidden: Boolean?,
    @SerializedName("mainArticleCreatorBehavior")
    val mainArticleCreatorBehavior: MainArticleCreatorBehavior?
)
