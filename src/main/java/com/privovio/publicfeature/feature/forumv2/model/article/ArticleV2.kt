/*
 * Models a forum article as an immutable sealed hierarchy of six variants that share the same base
 * fields, four of which add a type-specific content payload. Updates never mutate an instance: the
 * base copy method dispatches to each variant's generated data-class copy, changing only the
 * social fields it is given and keeping everything else. reactToArticle builds on that copy,
 * recomputing the per-type reaction tally when the current user changes or withdraws a reaction,
 * and returns the resulting new article.
 */
package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * A class representing an article entity.
 */
sealed class ArticleV2 {
    /**
     * Article ID.
     */
    abstract val articleId: Long

    /**
     * Article author.
     */
    abstract val author: AuthorV2

    /**
     * Creating time of an article.
     */
    abstract val createTime: Long

    /**
     * Article title.
     */
    abstract val title: String

    /**
     * Article content.
     */
    abstract val content: String

    /**
     * Article image list.
     */
    abstract val contentImages: List<String>

    /**
     * Article video url.
     */
    abstract val contentYoutubeUrl: String

    /**
     * Article video Id.
     */
    abstract val contentYoutubeId: String

    /**
     * Stock tags.
     */
    abstract val stockTags: List<StockTagV2>

    /**
     * The total like count of article.
     */
    abstract val likeCount: Int

    /**
     * Total count of comment.
     */
    abstract val commentCount: Int

    /**
     * Total count of bookmark.
     */
    abstract val bookmarkCount: Int

    /**
     * If current user liked this article or not.
     */
    abstract val isLiked: Boolean

    /**
     * If current user bookmarked this article or not.
     */
    abstract val isBookmark: Boolean

    /**
     * whether article is from user or not.
     */
    abstract val isFromUser: Boolean

    /**
     * My reaction for the article.
     */
    abstract val myReaction: ForumReactionTypeV2

    /**
     * All reactions from any users for the article.
     *
     * ForumReactionTypeV2: reaction type.
     * Int: the number of users who reacts same type.
     */
    abstract val reactions: Map<ForumReactionTypeV2, Int>

    /**
     * Total count of reaction.
     */
    abstract val reactionCount: Int

    /**
     * The [ArticleV2] without must-have information data.
     */
    data class RegularV2(
        override val articleId: Long,
        override val author: AuthorV2,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTagV2>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        override val myReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
        override val reactions: Map<ForumReactionTypeV2, Int> = mapOf(),
        override val reactionCount: Int = 0
    ) : ArticleV2() {
        /**
         * EMPTY is a single shared placeholder with zero ids and counts, empty strings and lists,
         * no reaction and an empty reaction map, and a default AuthorV2. Derive real values from
         * it with copy rather than relying on its identity.
         */
        companion object {
            /**
             * An article with empty values.
             */
            val EMPTY = RegularV2(
                articleId = 0,
                author = AuthorV2(),
                createTime = 0L,
                title = "",
                content = "",
                contentImages = listOf(),
                contentYoutubeUrl = "",
                contentYoutubeId = "",
                stockTags = listOf(),
                likeCount = 0,
                commentCount = 0,
                bookmarkCount = 0,
                isLiked = false,
                isBookmark = false,
                isFromUser = false,
                myReaction = ForumReactionTypeV2.NONE,
                reactions = mapOf(),
                reactionCount = 0
            )
        }
    }

    /**
     * The question post article with question information.
     *
     * @property questionContent The question information.
     */
    data class QuestionV2(
        override val articleId: Long,
        override val author: AuthorV2,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTagV2>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,

        override val myReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
        override val reactions: Map<ForumReactionTypeV2, Int> = mapOf(),
        override val reactionCount: Int = 0,

        val questionContent: QuestionContentV2
    ) : ArticleV2()

    /**
     * The space post article with board information.
     *
     * @property spaceContent The space information.
     */
    data class BoardV2(
        override val articleId: Long,
        override val author: AuthorV2,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTagV2>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        override val myReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
        override val reactions: Map<ForumReactionTypeV2, Int> = mapOf(),
        override val reactionCount: Int = 0,

        val spaceContent: SpaceContentV2
    ) : ArticleV2()

    /**
     * The news post article with news information.
     *
     * @property newsContent The news information.
     */
    data class NewsV2(
        override val articleId: Long,
        override val author: AuthorV2,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTagV2>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        override val myReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
        override val reactions: Map<ForumReactionTypeV2, Int> = mapOf(),
        override val reactionCount: Int = 0,

        val newsContent: NewsContentV2
    ) : ArticleV2()

    /**
     * The vote post article with vote information.
     *
     * @property voteContent The vote information.
     */
    data class VoteV2(
        override val articleId: Long,
        override val author: AuthorV2,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTagV2>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        override val myReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
        override val reactions: Map<ForumReactionTypeV2, Int> = mapOf(),
        override val reactionCount: Int = 0,

        val voteContent: VoteContentV2
    ) : ArticleV2()

    /**
     * The research post article without any post information.
     */
    data class ResearchV2(
        override val articleId: Long,
        override val author: AuthorV2,
        override val createTime: Long,
        override val title: String,
        override val content: String,
        override val contentImages: List<String>,
        override val contentYoutubeUrl: String,
        override val contentYoutubeId: String,
        override val stockTags: List<StockTagV2>,
        override val likeCount: Int,
        override val commentCount: Int,
        override val bookmarkCount: Int,
        override val isLiked: Boolean,
        override val isBookmark: Boolean,
        override val isFromUser: Boolean,
        override val myReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
        override val reactions: Map<ForumReactionTypeV2, Int> = mapOf(),
        override val reactionCount: Int = 0,

        ) : ArticleV2()

    /**
     * Clone this article.
     */
    fun copy(
        author: AuthorV2? = null,
        isBookmark: Boolean? = null,
        bookmarkCount: Int? = null,
        isLiked: Boolean? = null,
        likeCount: Int? = null,
        myReaction: ForumReactionTypeV2? = null,
        reactions: Map<ForumReactionTypeV2, Int>? = null,
        reactionCount: Int? = null
    ): ArticleV2 {
        // Because ArticleV2 is sealed, this when is exhaustive, so adding a variant fails to
        // compile until it gets a branch here. In each branch this is smart-cast, so the inner
        // copy resolves to that data class's generated copy, whose non-null parameter types make
        // it more specific than this method's nullable ones. Otherwise the call would recurse into
        // this method.
        return when (this) {
            is NewsV2 -> {
                // Every elvis keeps the current value for a parameter left null, so callers pass
                // only what changes. Nothing can be cleared to null this way. Fields not listed
                // here, such as title, content and newsContent, are carried over by the generated
                // copy.
                copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount,
                    myReaction = myReaction ?: this.myReaction,
                    reactions = reactions ?: this.reactions,
                    reactionCount = reactionCount ?: this.reactionCount
                )
            }

            is QuestionV2 -> {
                // The same merge applies here, and questionContent stays as it was.
                copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount,
                    myReaction = myReaction ?: this.myReaction,
                    reactions = reactions ?: this.reactions,
                    reactionCount = reactionCount ?: this.reactionCount
                )
            }

            is RegularV2 -> {
                // RegularV2 has no extra payload, so only the listed fields can differ from the
                // source instance, EMPTY included.
                copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount,
                    myReaction = myReaction ?: this.myReaction,
                    reactions = reactions ?: this.reactions,
                    reactionCount = reactionCount ?: this.reactionCount
                )
            }

            is ResearchV2 -> {
                // ResearchV2 also has no extra payload, and the result keeps its text, media and
                // tags.
                copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount,
                    myReaction = myReaction ?: this.myReaction,
                    reactions = reactions ?: this.reactions,
                    reactionCount = reactionCount ?: this.reactionCount
                )
            }

            is VoteV2 -> {
                // The vote payload in voteContent is carried over untouched, so reacting or
                // bookmarking never alters vote data.
                copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount,
                    myReaction = myReaction ?: this.myReaction,
                    reactions = reactions ?: this.reactions,
                    reactionCount = reactionCount ?: this.reactionCount
                )
            }

            is BoardV2 -> {
                // The spaceContent of a BoardV2 is kept, as with the payloads in the other
                // branches.
                copy(
                    author = author ?: this.author,
                    isBookmark = isBookmark ?: this.isBookmark,
                    bookmarkCount = bookmarkCount ?: this.bookmarkCount,
                    isLiked = isLiked ?: this.isLiked,
                    likeCount = likeCount ?: this.likeCount,
                    myReaction = myReaction ?: this.myReaction,
                    reactions = reactions ?: this.reactions,
                    reactionCount = reactionCount ?: this.reactionCount,
                )
            }
        }
    }

    /**
     * Try to react to the article.
     *
     * @param newReactionType The new reaction
     */
    fun reactToArticle(newReactionType: ForumReactionTypeV2): ArticleV2 {
        // The previous reaction is read before anything changes, because its count has to be
        // withdrawn before the new one is added.
        val myLastReaction = myReaction
        // The working map is a fresh mutable copy, so the source article's reactions stay
        // unchanged and the returned article receives this new map.
        val reactionMap = reactions.toMutableMap()

        // NONE means the user had no reaction counted, so there is nothing to withdraw.
        if (myLastReaction != ForumReactionTypeV2.NONE) {
            // A previous reaction with no entry in the map is treated as a count of 0, which falls
            // through to the removal branch and leaves the map unchanged.
            val lastCount = reactionMap[myLastReaction] ?: 0
            // Only counts above 1 are decremented. A count of 1 or less drops the key instead, so
            // the map never stores zero or a negative value for that type. For example, a previous
            // type A count of 2 becomes 1, while a count of 1 removes A.
            if (lastCount > 1) {
                // The decremented value stays at least 1 here, because this branch runs only when
                // lastCount exceeds 1.
                reactionMap[myLastReaction] = lastCount - 1
            } else {
                // Remove the key out of map if the count is 0 after dismissing your reaction.
                reactionMap.remove(myLastReaction)
            }
        }

        // Passing NONE withdraws the user's reaction without adding a new one. Passing the same
        // type as before removes it above and re-adds it below, leaving its count unchanged.
        if (newReactionType != ForumReactionTypeV2.NONE) {
            // This either creates the entry with 1 or increments the existing count. For example,
            // with a previous reaction A and reactions {A:2, B:5}, choosing B gives {A:1, B:6}.
            reactionMap[newReactionType] = (reactionMap[newReactionType] ?: 0) + 1
        }

        // The total is recomputed from the map instead of adjusting the old reactionCount, so the
        // result matches the map even if the old total did not. The example above gives 7.
        val newReactionCount = reactionMap.values.sum()
        // isLiked becomes true for any non-NONE reaction, and likeCount is set to the total across
        // all reaction types rather than a separate like tally. The author and bookmark fields are
        // left null and so are kept.
        return copy(
            isLiked = newReactionType != ForumReactionTypeV2.NONE,
            likeCount = newReactionCount,
            myReaction = newReactionType,
            reactions = reactionMap,
            reactionCount = newReactionCount
        )
    }
}
