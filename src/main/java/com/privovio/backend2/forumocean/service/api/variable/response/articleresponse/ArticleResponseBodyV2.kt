package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.forumocean.service.api.variable.response.poll.Poll

/**
 * 文章 (forum-ocean V2/V3 article response): [id] is text, the reactions are emoji counts keyed by
 * reaction, and [mixerSource] names the feed that mixed the article in.
 */
data class ArticleResponseBodyV2(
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
    @SerializedName("isPromoted")
    val isPromoted: Boolean? = null,
    @SerializedName("poll")
    val poll: Poll? = null,
    @SerializedName("mixerSource")
    val mixerSource: String? = null,
    @SerializedName("ignoreExclusion")
    val ignoreExclusion: Boolean? = null
)
