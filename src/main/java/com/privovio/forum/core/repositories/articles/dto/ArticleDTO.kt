package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO

/**
 * Data transfer object for [Article].
 */
interface ArticleDTO {
    /**
     * Article id
     */
    fun id(): Long

    /**
     * App id
     */
    fun appId(): Int

    /**
     * Group id
     */
    fun groupId(): Long

    /**
     * Content of the article.
     */
    fun content(): String

    /**
     * Type of the article.
     */
    fun type(): Article.Type

    /**
     * The author who publish the article.
     */
    fun authorId(): Long

    /**
     * Attach media.
     */
    fun media(): List<MediaDTO>

    /**
     * Attach stock tags.
     */
    fun stockTags(): List<StockTagDTO>

    /**
     * The count of comment.
     */
    fun commentCount(): Int

    /**
     * The time to create the article.
     */
    fun createdTime(): Long

    /**
     * The time to modify the article.
     */
    fun updatedTime(): Long

    /**
     * Whether user collect the article.
     */
    fun isCollected(): Boolean

    /**
     * The count of collect.
     */
    fun collectedCount(): Int

    /**
     * Reaction mark by me.
     */
    fun myReaction(): ReactionType

    /**
     * The count group by [ReactionType].
     */
    fun reactions(): Map<ReactionType, Int>

    /**
     * The sum of count that group by [ReactionType].
     */
    fun reactionCount(): Int

    /**
     * The title of the article [Article.Type.RESEARCH].
     * The title of the article [Article.Type.COLUMN].
     * The title of the article [Article.Type.NORMAL].
     */
    fun title(): String

    /**
     * The content of the ask [Article.Type.QUESTION].
     */
    fun questionContent(): QuestionContentDTO

    /**
     * Indexes of my comments [Article.Type.QUESTION].
     */
    fun myCommentIndexes(): List<Int>

    /**
     * Whether user report the article.
     */
    fun isReported(): Boolean

    /**
     * The content of article [Article.Type.COLUMN].
     */
    fun columnContent(): ColumnContentDTO

    /**
     * The content of record [Article.Type.SPACE].
     */
    fun spaceContent(): SpaceContentDTO

    /***
     * The open graph info of the article
     */
    fun openGraph(): OpenGraph

    /**
     * Whether the article is promoted [Article.Type.AD_POST].
     */
    fun isPromotedArticle(): Boolean

    /**
     * Whether the article is pinned promoted [Article.Type.AD_POST].
     */
    fun isPinnedPromotedArticle(): Boolean

    /**
     * Community topic tag
     */
    fun communityTopics(): List<CommunityTopicsDTO>

    /**
     * vote info
     */
    fun poll(): PollDTO?

    /**
     * Advertisement info
     */
    fun advertisement(): AdvertisementDTO? = null


    /**
     * 是否忽略cms排除清單
     */
    fun ignoreExclusion(): Boolean? = null

    /**
     * Unlike advertisement() and ignoreExclusion(), this has no default, so every implementation
     * must override it, as with isPromoted(). Backend2ArticleDTO always returns null for both, so
     * callers must treat null as the normal result from that source and not as an error. The null
     * defaults above let implementations skip those two members, and callers get null whenever an
     * implementation does not override them.
     */
    fun mixerSource(): Article.MixerSource?

    /**
     * 是否為贊助廣告
     */
    fun isPromoted(): Boolean?
}
