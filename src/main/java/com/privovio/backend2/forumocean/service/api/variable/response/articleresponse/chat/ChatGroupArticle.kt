package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleContent

/**
 * 聊天室訊息: an article of a chat-room board, with the message it replies to and whether it was
 * taken back.
 */
data class ChatGroupArticle(
    @SerializedName("id")
    val id: String?,
    @SerializedName("creatorId")
    val creatorId: Long?,
    @SerializedName("articleContent")
    val articleContent: ArticleContent?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("modifyTime")
    val modifyTime: Long?,
    @SerializedName("myEmoji")
    val myEmoji: Int?,
    @SerializedName("emojiCount")
    val emojiCount: Map<String, Int>?,
    @SerializedName("collected")
    val collected: Boolean?,
    @SerializedName("collectCount")
    val collectCount: Int?,
    @SerializedName("myCommentIndex")
    val myCommentIndex: List<Int>?,
    @SerializedName("commentCount")
    val commentCount: Int?,
    @SerializedName("shareCount")
    val shareCount: Int?,
    @SerializedName("interested")
    val interested: Boolean?,
    @SerializedName("interestCount")
    val interestCount: Int?,
    @SerializedName("rewardPoints")
    val rewardPoints: Int?,
    @SerializedName("donateCount")
    val donateCount: Int?,
    @SerializedName("voteCount")
    val voteCount: Int?,
    @SerializedName("voteStatus")
    val voteStatus: Int?,
    @SerializedName("totalReportCount")
    val totalReportCount: Int?,
    @SerializedName("hasReport")
    val hasReport: Boolean?,
    @SerializedName("isHidden")
    val isHidden: Boolean?,
    @SerializedName("anonymous")
    val anonymous: Boolean?,
    @SerializedName("authType")
    val authType: String?,
    @SerializedName("isPromotedArticle")
    val isPromotedArticle: Boolean?,
    @SerializedName("isPinnedPromotedArticle")
    val isPinnedPromotedArticle: Boolean?,
    @SerializedName("unsend")
    val unsend: Boolean?,
    @SerializedName("reply")
    val reply: ArticleReply?,
    @SerializedName("weight")
    val weight: Long?
)
