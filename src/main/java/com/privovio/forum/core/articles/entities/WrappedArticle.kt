/*
 * Forwards each Article member it declares to the article given at construction, without caching,
 * so every call reads the wrapped article's current answer. The class is open so a subclass can
 * replace selected members while inheriting forwarding for the rest. Overriding one member does
 * not change the others: for example, a subclass that changes reactions() still reports the
 * wrapped article's reactionCount() unless it overrides that too.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.articles.entities.poll.Poll
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.AdvertisementDTO
import com.privovio.forum.core.users.entities.User

/**
 * A [Article] implementation that wrap a [Article].
 */
open class WrappedArticle(private val article: Article) : Article {

    override fun id(): Long {
        return article.id()
    }

    override fun content(): String {
        return article.content()
    }

    override fun type(): Article.Type {
        return article.type()
    }

    override fun author(): User {
        return article.author()
    }

    override fun media(): List<Media> {
        return article.media()
    }

    override fun stockTags(): List<StockTag> {
        return article.stockTags()
    }

    override fun commentCount(): Int {
        return article.commentCount()
    }

    override fun createdTime(): Long {
        return article.createdTime()
    }

    override fun questionContent(): QuestionContent {
        return article.questionContent()
    }

    override fun donationCount(): Int {
        return article.donationCount()
    }

    override fun collectedCount(): Int {
        return article.collectedCount()
    }

    override fun newsContent(): NewsContent {
        return article.newsContent()
    }

    override fun isCollected(): Boolean {
        return article.isCollected()
    }

    override fun myReaction(): ReactionType {
        return article.myReaction()
    }

    override fun reactions(): Map<ReactionType, Int> {
        return article.reactions()
    }

    override fun reactionCount(): Int {
        // Passed through separately from reactions(), so the two agree only as far as the wrapped
        // article keeps them in agreement.
        return article.reactionCount()
    }

    override fun appId(): Int {
        return article.appId()
    }

    override fun title(): String {
        return article.title()
    }

    override fun updatedTime(): Long {
        return article.updatedTime()
    }

    override fun myCommentIndexes(): List<Int> {
        return article.myCommentIndexes()
    }

    override fun isReported(): Boolean {
        return article.isReported()
    }

    override fun groupId(): Long {
        return article.groupId()
    }

    override fun columnContent(): ColumnContent {
        return article.columnContent()
    }

    override fun spaceContent(): SpaceContent {
        return article.spaceContent()
    }

    override fun openGraph(): OpenGraph {
        return article.openGraph()
    }

    override fun isPromotedArticle(): Boolean {
        return article.isPromotedArticle()
    }

    override fun isPinnedPromotedArticle(): Boolean {
        return article.isPinnedPromotedArticle()
    }

    override fun communityTopics(): List<CommunityTopics> {
        return article.communityTopics()
    }

    override fun isPromoted(): Boolean? {
        // Keeps the wrapped article's null, which is distinct from false.
        return article.isPromoted()
    }

    override fun poll(): Poll? {
        return article.poll()
    }

    override fun mixerSource(): Article.MixerSource? {
        return article.mixerSource()
    }

    override fun advertisement(): AdvertisementDTO? {
        // Forwarded explicitly, so the wrapped article's own advertisement is returned instead of
        // the Article interface default that would otherwise apply.
        return article.advertisement()
    }

    override fun ignoreExclusion(): Boolean? {
        // As with advertisement, forwarding keeps the wrapped article's override rather than the
        // interface default.
        return article.ignoreExclusion()
    }
}
