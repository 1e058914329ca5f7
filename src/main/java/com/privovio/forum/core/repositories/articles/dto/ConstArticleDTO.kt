/*
 * Holds every ArticleDTO value as a constructor argument and returns it unchanged on each call.
 * Only type, media and stock tags have defaults: NORMAL and empty lists. Every other field,
 * including the nested question, column and space content, must be supplied. The nullable
 * isPromoted, poll and mixerSource values pass null straight through to callers.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO

/**
 * An article dto backed by fixed values.
 */
class ConstArticleDTO(
    private val id: Long,
    private val appId: Int,
    private val groupId: Long,
    private val content: String,
    private val type: Article.Type = Article.Type.NORMAL,
    private val authorId: Long,
    private val media: List<MediaDTO> = kotlin.collections.emptyList(),
    private val stockTags: List<StockTagDTO> = kotlin.collections.emptyList(),
    private val commentCount: Int,
    private val commentIndexes: List<Int>,
    private val createdTime: Long,
    private val updatedTime: Long,
    private val isCollected: Boolean,
    private val myReaction: ReactionType,
    private val reactions: Map<ReactionType, Int>,
    private val totalReactionCount: Int,
    private val totalCollectedCount: Int,
    private val title: String,
    private val questionContentDTO: QuestionContentDTO,
    private val columnContentDTO: ColumnContentDTO,
    private val spaceContentDTO: SpaceContentDTO,
    private val reported: Boolean,
    private val openGraph: OpenGraph,
    private val isPromotedArticle: Boolean,
    private val isPinnedPromotedArticle: Boolean,
    private val communityTopics: List<CommunityTopicsDTO>,
    private val isPromoted: Boolean?,
    private val pollDTO: PollDTO?,
    private val mixerSource: Article.MixerSource?
) : ArticleDTO {
    override fun id(): Long = id

    override fun appId(): Int = appId

    override fun groupId(): Long = groupId

    override fun content(): String = content

    /**
     * Falls back to Article.Type.NORMAL when the caller omits it.
     */
    override fun type(): Article.Type = type

    override fun authorId(): Long = authorId

    /**
     * Lists are returned by reference with no copy, so changes to a mutable list passed in are
     * visible here.
     */
    override fun media(): List<MediaDTO> = media

    override fun stockTags(): List<StockTagDTO> = stockTags

    override fun commentCount(): Int = commentCount

    /**
     * Backed by the commentIndexes argument; the name differs, but the values are the caller's
     * indexes as given.
     */
    override fun myCommentIndexes(): List<Int> = commentIndexes

    override fun createdTime(): Long = createdTime

    override fun updatedTime(): Long = updatedTime

    override fun isCollected(): Boolean = isCollected

    /**
     * Backed by totalCollectedCount; nothing checks it against isCollected, so isCollected true
     * with a count of 0 is accepted.
     */
    override fun collectedCount(): Int = totalCollectedCount

    override fun myReaction(): ReactionType = myReaction

    override fun reactions(): Map<ReactionType, Int> = reactions

    /**
     * Returned as given, not summed from reactions; a reactions map adding up to 3 can be paired
     * with a total of 5.
     */
    override fun reactionCount(): Int = totalReactionCount

    override fun title(): String = title

    override fun questionContent(): QuestionContentDTO = questionContentDTO

    override fun isReported(): Boolean = reported

    override fun columnContent(): ColumnContentDTO = columnContentDTO

    override fun spaceContent(): SpaceContentDTO = spaceContentDTO

    override fun openGraph(): OpenGraph = openGraph

    override fun isPromotedArticle(): Boolean = isPromotedArticle

    override fun isPinnedPromotedArticle(): Boolean = isPinnedPromotedArticle

    override fun communityTopics(): List<CommunityTopicsDTO> = communityTopics

    /**
     * Unlike isPromotedArticle, this is nullable, and null is returned as is rather than turned
     * into false.
     */
    override fun isPromoted(): Boolean? = isPromoted

    override fun poll(): PollDTO? = pollDTO

    override fun mixerSource(): Article.MixerSource? = mixerSource
}
