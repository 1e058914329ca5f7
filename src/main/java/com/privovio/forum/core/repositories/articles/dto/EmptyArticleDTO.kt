/*
 * Builds an ArticleDTO that carries only a caller-given id and type (NORMAL unless one is passed).
 * Every other field gets a fixed value: -1 for group and author ids, zero for counts and times,
 * empty lists and maps, no reaction, and null for the optional poll, promotion flag and mixer
 * source. Nested parts come from the Const DTO classes built with zero or default arguments. No
 * accessor depends on another, so they can be called in any order.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ColumnContent
import com.privovio.forum.core.articles.entities.ConstOpenGraph
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO

class EmptyArticleDTO(
    private val id: Long,
    private val type: Article.Type = Article.Type.NORMAL
) : ArticleDTO {
    /**
     * Returns the same fixed app id for every instance, whatever id or type was given.
     */
    override fun appId(): Int {
        return 18
    }

    override fun id(): Long {
        return id
    }

    override fun groupId(): Long {
        return -1
    }

    override fun content(): String {
        // Every instance reports this same literal content, while title() stays empty.
        return "test-content"
    }

    override fun type(): Article.Type {
        return type
    }

    override fun authorId(): Long {
        return -1
    }

    override fun media(): List<MediaDTO> {
        return emptyList()
    }

    override fun stockTags(): List<StockTagDTO> {
        return emptyList()
    }

    override fun commentCount(): Int {
        return 0
    }

    override fun createdTime(): Long {
        return 0L
    }

    override fun updatedTime(): Long {
        return 0L
    }

    override fun isCollected(): Boolean {
        return false
    }

    override fun myReaction(): ReactionType {
        return ReactionType.NONE
    }

    override fun reactions(): Map<ReactionType, Int> {
        return emptyMap()
    }

    override fun reactionCount(): Int {
        return 0
    }

    override fun collectedCount(): Int {
        return 0
    }

    override fun title(): String {
        return ""
    }

    /**
     * Each call builds a new all-default ConstQuestionContentDTO, so two calls return distinct but
     * equal-valued objects.
     */
    override fun questionContent(): QuestionContentDTO {
        return ConstQuestionContentDTO()
    }

    override fun columnContent(): ColumnContentDTO {
        // Column content is zero for both numeric arguments, with EXCHANGED as the auth type.
        return ConstColumnContentDTO(0, 0, ColumnContent.AuthType.EXCHANGED)
    }

    override fun spaceContent(): SpaceContentDTO {
        return ConstSpaceContentDTO(0)
    }

    override fun myCommentIndexes(): List<Int> {
        return emptyList()
    }

    override fun isReported(): Boolean {
        return false
    }

    override fun openGraph(): OpenGraph {
        return ConstOpenGraph()
    }

    override fun isPromotedArticle(): Boolean {
        return false
    }

    override fun isPinnedPromotedArticle(): Boolean {
        return false
    }

    /**
     * This nullable promotion flag returns null, while isPromotedArticle and
     * isPinnedPromotedArticle return plain false.
     */
    override fun isPromoted(): Boolean? {
        return null
    }

    override fun communityTopics(): List<CommunityTopicsDTO> {
        return emptyList()
    }

    override fun poll(): PollDTO? {
        return null
    }

    override fun mixerSource(): Article.MixerSource? {
        return null
    }

    /**
     * Both this method and ignoreExclusion defer to the ArticleDTO interface's default bodies, so
     * their results follow whatever those defaults return.
     */
    override fun advertisement(): AdvertisementDTO? {
        return super.advertisement()
    }

    override fun ignoreExclusion(): Boolean? {
        return super.ignoreExclusion()
    }
}
