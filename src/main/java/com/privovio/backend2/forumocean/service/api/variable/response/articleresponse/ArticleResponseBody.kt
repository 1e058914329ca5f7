package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse

import com.privovio.backend2.forumocean.service.api.variable.response.poll.Poll
import com.google.gson.annotations.SerializedName

/**
 * 文章 (forum-ocean V1 article response). The kinds of article share one content shape, so every
 * article is read as [UnknownArticleResponseBody] and its kind is told by the fields it carries.
 */
sealed class ArticleResponseBody {

    /**
     * An article of any kind: [id] and [weight] identify and order it, the counters and
     * my-state fields describe it for the member that asked.
     */
    data class UnknownArticleResponseBody(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("weight")
        val weight: Long?,
        @SerializedName("articleContent")
        val articleContent: ArticleContent?,
        @SerializedName("createTime")
        val createTime: Long?,
        @SerializedName("modifyTime")
        val modifyTime: Long?,
        @SerializedName("commentCount")
        val commentCount: Long?,
        @SerializedName("commentDeletedCount")
        val commentDeletedCount: Long?,
        @SerializedName("collected")
        val collected: Any?,
        @SerializedName("collectCount")
        val collectCount: Int?,
        @SerializedName("reactionState")
        val reactionState: Long?,
        @SerializedName("reaction")
        val reaction: Map<String, Int>?,
        @SerializedName("reactionCount")
        val reactionCount: Int?,
        @SerializedName("myCommentIndex")
        val myCommentIndex: List<Int>?,
        @SerializedName("report")
        val report: Any?,
        @SerializedName("interested")
        val interested: Any?,
        @SerializedName("interestCount")
        val interestCount: Int?,
        @SerializedName("rewardPoints")
        val rewardPoints: Int?,
        @SerializedName("donateCount")
        val donateCount: Int?,
        @SerializedName("isPromotedArticle")
        val isPromotedArticle: Boolean?,
        @SerializedName("isPinnedPromotedArticle")
        val isPinnedPromotedArticle: Boolean?,
        @SerializedName("poll")
        val poll: Poll?
    ) : ArticleResponseBody()
}
