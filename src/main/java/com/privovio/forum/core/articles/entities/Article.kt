/*
 * Read model of one forum article: text, type, author, media, stock tags, counters, the viewer's
 * own reaction, collection and comment state, and optional poll, advertisement and ranking source.
 * Implementations answer each accessor on demand. advertisement() and ignoreExclusion() have
 * default bodies returning null, so an implementation may leave them out. MixerSource names the
 * feed source an article came from as a fixed set of string-valued objects, plus Unknown for any
 * other string.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.articles.entities.poll.Poll
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.AdvertisementDTO
import com.privovio.forum.core.users.entities.User

interface Article {

    /**
     * Each named object carries a fixed string in value; Unknown holds any other string as given.
     */
    sealed class MixerSource(val value: String) {
        object ForumUserAuthorRanker :
            MixerSource(value = "forumUserAuthorRanker")
        object DefaultHot : MixerSource(value = "defaultHot")
        object FrierenUnfollowed : MixerSource(value = "frierenUnfollowed")

        object FrierenFollowedAuthorOrStock : MixerSource(value = "frierenFollowedAuthorOrStock")

        // Equality is based on the source value only
        class Unknown(value: String) : MixerSource(value = value) {
            /**
             * Two Unknown instances with the same string are equal, but an Unknown never equals
             * one of the named objects, even when their value strings match.
             */
            override fun equals(other: Any?): Boolean {
                return other is Unknown && other.value == value
            }

            /**
             * Kept in line with equals, so equal Unknown values hash alike and act as one set
             * element or map key.
             */
            override fun hashCode(): Int {
                return value.hashCode()
            }
        }
    }

    enum class Type {
        NORMAL,
        QUESTION,
        NEWS,
        SIGNAL,
        RESEARCH,
        GROUP,
        SPACE,
        SHARED,
        COLUMN,
        AD_POST
    }

    fun id(): Long
    fun appId(): Int
    fun title(): String
    fun content(): String
    fun type(): Type
    fun author(): User
    fun media(): List<Media>
    fun stockTags(): List<StockTag>
    fun questionContent(): QuestionContent
    fun donationCount(): Int
    fun collectedCount(): Int
    fun newsContent(): NewsContent
    fun commentCount(): Int
    fun createdTime(): Long
    fun updatedTime(): Long
    fun isCollected(): Boolean
    fun myReaction(): ReactionType
    fun reactions(): Map<ReactionType, Int>
    fun reactionCount(): Int
    fun myCommentIndexes(): List<Int>
    fun isReported(): Boolean
    fun groupId(): Long
    fun columnContent(): ColumnContent
    fun spaceContent(): SpaceContent
    fun openGraph(): OpenGraph
    fun isPromotedArticle(): Boolean
    fun isPinnedPromotedArticle(): Boolean
    fun communityTopics(): List<CommunityTopics>
    /**
     * Nullable, unlike isPromotedArticle() and isPinnedPromotedArticle(), so null is a possible
     * third state next to true and false.
     */
    fun isPromoted(): Boolean?
    fun poll(): Poll?
    fun advertisement(): AdvertisementDTO? = null
    /**
     * Null when no source is attached; an unrecognised string is carried as MixerSource.Unknown
     * rather than null.
     */
    fun mixerSource(): MixerSource?
    fun ignoreExclusion(): Boolean? = null
}
