/*
 * Forwards every ArticleDTO method to the ArticleDTO given at construction and returns its result
 * unchanged. The class is open, so a subclass can override chosen accessors and inherit the
 * forwarding for the rest. The wrapped object is private, so subclasses reach it only through
 * these methods.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO

open class WrappedArticleDTO(
    private val articleDTO: ArticleDTO
) : ArticleDTO {
    /**
     * Nothing is cached: each call goes to the wrapped DTO again, so if the wrapped object's
     * values change, callers see the new values.
     */
    override fun appId(): Int = articleDTO.appId()

    override fun id(): Long = articleDTO.id()

    override fun groupId(): Long = articleDTO.groupId()

    override fun content(): String = articleDTO.content()

    override fun type(): Article.Type = articleDTO.type()

    override fun authorId(): Long = articleDTO.authorId()

    override fun media(): List<MediaDTO> = articleDTO.media()

    override fun stockTags(): List<StockTagDTO> = articleDTO.stockTags()

    override fun commentCount(): Int = articleDTO.commentCount()

    override fun createdTime(): Long = articleDTO.createdTime()

    override fun updatedTime(): Long = articleDTO.updatedTime()

    override fun isCollected(): Boolean = articleDTO.isCollected()

    override fun myReaction(): ReactionType = articleDTO.myReaction()

    override fun reactions(): Map<ReactionType, Int> = articleDTO.reactions()

    override fun reactionCount(): Int = articleDTO.reactionCount()

    override fun collectedCount(): Int = articleDTO.collectedCount()

    override fun title(): String = articleDTO.title()

    override fun questionContent(): QuestionContentDTO = articleDTO.questionContent()

    override fun myCommentIndexes(): List<Int> = articleDTO.myCommentIndexes()

    override fun isReported(): Boolean = articleDTO.isReported()

    override fun columnContent(): ColumnContentDTO = articleDTO.columnContent()

    override fun spaceContent(): SpaceContentDTO = articleDTO.spaceContent()

    override fun openGraph(): OpenGraph = articleDTO.openGraph()

    override fun isPromotedArticle(): Boolean = articleDTO.isPromotedArticle()

    override fun isPinnedPromotedArticle(): Boolean = articleDTO.isPinnedPromotedArticle()

    /**
     * A null from the wrapped DTO is passed on as null; it is not turned into false.
     */
    override fun isPromoted(): Boolean? = articleDTO.isPromoted()

    /**
     * The return types of this method, poll and mixerSource are inferred from the wrapped call, so
     * they match whatever the wrapped DTO declares.
     */
    override fun communityTopics() = articleDTO.communityTopics()

    override fun poll() = articleDTO.poll()

    override fun mixerSource() = articleDTO.mixerSource()

    /**
     * This and ignoreExclusion forward to the wrapped DTO instead of the interface default, so
     * whatever the inner DTO returns here is kept. EmptyArticleDTO, by contrast, uses the default.
     */
    override fun advertisement(): AdvertisementDTO? {
        return articleDTO.advertisement()
    }

    override fun ignoreExclusion(): Boolean? {
        return articleDTO.ignoreExclusion()
    }
}
