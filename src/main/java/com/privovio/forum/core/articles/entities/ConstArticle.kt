/*
 * Holds every Article value directly from constructor arguments, and each getter returns its
 * stored value unchanged, with no DTO behind it. Only author (a DummyUser) and media (empty) have
 * defaults; every other value must be given. Lists, maps and nested content objects are stored and
 * returned as passed, not copied. Unlike ArticleImpl, stock tags are not filtered by name and
 * donationCount is its own argument, so it need not match questionContent.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.articles.entities.poll.Poll
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.AdvertisementDTO
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

/**
 * There are no parameters for advertisement or ignoreExclusion; both always come from the Article
 * defaults.
 */
class ConstArticle(
    private val id: Long,
    private val appId: Int,
    private val title: String,
    private val content: String,
    private val type: Article.Type,
    private val author: User = DummyUser(),
    private val media: List<Media> = emptyList(),
    private val stockTags: List<StockTag>,
    private val questionContent: QuestionContent,
    private val columnContent: ColumnContent,
    private val spaceContent: SpaceContent,
    private val donationCount: Int,
    private val collectedCount: Int,
    private val createdTime: Long,
    private val updatedTime: Long,
    private val commentCount: Int,
    private val newsContent: NewsContent,
    private val isCollected: Boolean,
    private val myReaction: ReactionType,
    private val reactions: Map<ReactionType, Int>,
    private val reactionCount: Int,
    private val myCommentIndexes: List<Int>,
    private val isReported: Boolean,
    private val groupId: Long,
    private val openGraph: OpenGraph,
    private val isPromotedArticle: Boolean,
    private val isPinnedPromotedArticle: Boolean,
    private val communityTopics: List<CommunityTopics>,
    private val isPromoted: Boolean?,
    private val poll: Poll?,
    private val mixerSource: Article.MixerSource?
) : Article {
    /**
     * Calls the interface default, so this always returns null.
     */
    override fun advertisement(): AdvertisementDTO? {
        return super.advertisement()
    }

    /**
     * Likewise always returns null through the interface default.
     */
    override fun ignoreExclusion(): Boolean? {
        return super.ignoreExclusion()
    }

    override fun id(): Long {
        return id
    }

    override fun appId(): Int {
        return appId
    }

    override fun title(): String {
        return title
    }

    override fun content(): String {
        return content
    }

    override fun type(): Article.Type {
        return type
    }

    override fun author(): User {
        return author
    }

    override fun media(): List<Media> {
        return media
    }

    /**
     * Returned as given; unlike ArticleImpl, tags with empty names are kept.
     */
    override fun stockTags(): List<StockTag> {
        return stockTags
    }

    override fun questionContent(): QuestionContent {
        return questionContent
    }

    override fun columnContent(): ColumnContent {
        return columnContent
    }

    override fun spaceContent(): SpaceContent {
        return spaceContent
    }

    /**
     * Independent of questionContent; a caller wanting the ArticleImpl behaviour must pass the
     * question content's total donation count here.
     */
    override fun donationCount(): Int {
        return donationCount
    }

    override fun collectedCount(): Int {
        return collectedCount
    }

    override fun newsContent(): NewsContent {
        return newsContent
    }

    override fun commentCount(): Int {
        return commentCount
    }

    override fun createdTime(): Long {
        return createdTime
    }

    override fun updatedTime(): Long {
        return updatedTime
    }

    override fun isCollected(): Boolean {
        return isCollected
    }

    override fun myReaction(): ReactionType {
        return myReaction
    }

    override fun reactions(): Map<ReactionType, Int> {
        return reactions
    }

    override fun reactionCount(): Int {
        return reactionCount
    }

    override fun myCommentIndexes(): List<Int> {
        return myCommentIndexes
    }

    override fun isReported(): Boolean {
        return isReported
    }

    override fun groupId(): Long {
        return groupId
    }

    override fun openGraph(): OpenGraph {
        return openGraph
    }

    override fun isPromotedArticle(): Boolean {
        return isPromotedArticle
    }

    override fun isPinnedPromotedArticle(): Boolean {
        return isPinnedPromotedArticle
    }

    override fun communityTopics(): List<CommunityTopics> {
        return communityTopics
    }

    /**
     * May be null, passed through exactly as the caller supplied it.
     */
    override fun isPromoted(): Boolean? {
        return isPromoted
    }

    /**
     * Null means the article has no poll; nothing is derived from other fields.
     */
    override fun poll(): Poll? {
        return poll
    }

    /**
     * Null when the caller gave no source; Unknown instances compare by their string.
     */
    override fun mixerSource(): Article.MixerSource? {
        return mixerSource
    }
}
