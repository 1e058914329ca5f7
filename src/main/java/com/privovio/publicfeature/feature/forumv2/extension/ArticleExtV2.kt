/*
 * Converts forum Article entities into UI ArticleV2 variants, then overlays locally cached user
 * changes (follow, bookmark, like, vote, delete, block) onto the results. toUiArticleV2 picks the
 * variant: an article with a poll always becomes a vote article whatever its type, and otherwise
 * its type selects question, news, board, research or regular. Each variant builder derives the
 * reaction map once and uses its sum as both likeCount and reactionCount. combinedWithModifyDataV2
 * runs on already converted articles, patching flags, shifting counts by one relative to the
 * server values and dropping deleted or blocked content, while updateVoteContentV2 recomputes vote
 * tallies, percentages and the highest-vote flag.
 */
package com.privovio.publicfeature.feature.forumv2.extension

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.extention.getYoutubeIds
import com.privovio.forum.core.articles.extention.imageUrls
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.publicfeature.domain.extension.youtubeUrls
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.VoteContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.toUiAuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.toUiNewsContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.toUiQuestionContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.toUiSpaceContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.mapToUiStockTagsV2
import com.privovio.publicfeature.feature.forumv2.model.article.toUiVoteContentV2
import kotlin.math.roundToInt

internal fun Article.toUiArticleV2(myMemberId: Long?): ArticleV2 {
    // A null myMemberId yields false, so no article is treated as the viewer's own.
    val isArticleFromUser = myMemberId?.let { author().id() == it } ?: false
    // The poll check comes before the type switch, so a QUESTION or NEWS article that carries a
    // poll is still mapped to VoteV2.
    return if (poll() == null) {
        when (type()) {
            Article.Type.QUESTION -> toUiQuestionArticleV2(isArticleFromUser)

            Article.Type.NEWS -> toUiNewsArticleV2(isArticleFromUser)

            Article.Type.SPACE -> toUiBoardArticleV2(isArticleFromUser)
            
            Article.Type.RESEARCH -> toUiResearchArticleV2(isArticleFromUser)

            else -> toUiRegularArticleV2(isArticleFromUser)
        }
    } else {
        // Reached only when poll() is non-null, which is the precondition toUiVoteArticleV2 checks
        // again with error().
        toUiVoteArticleV2(isArticleFromUser)
    }
}

/**
 * Unlike toUiArticleV2, this list variant takes a non-null member id, so ownership is always
 * compared against a real id.
 */
internal fun List<Article>.mapToUiArticlesV2(myMemberId: Long): List<ArticleV2> {
    return this.map { article ->
        article.toUiArticleV2(myMemberId)
    }
}

private fun Article.toUiResearchArticleV2(isFromUser: Boolean): ArticleV2.ResearchV2 {
    // The map is computed once and its values summed, so likeCount and reactionCount always match;
    // for example, reaction values 3 and 2 give 5 for both.
    val forumReactions = this.reactions().toForumReactionsMapV2()
    val reactionsCount = forumReactions.values.sum()
    
    // Only the research variant prefixes the body with the title and a newline, so title "A" and
    // body "B" give content "A\nB". As in the other builders, the first YouTube URL and id fall
    // back to an empty string when the media has none, and isLiked is true for any reaction other
    // than NONE.
    return ArticleV2.ResearchV2(
        articleId = this.id(),
        author = this.author().toUiAuthorV2(),
        createTime = this.createdTime(),
        title = this.title(),
        content = this.title() + "\n" + this.content(),
        contentImages = this.media().imageUrls(),
        contentYoutubeUrl = this.media().youtubeUrls.firstOrNull() ?: "",
        contentYoutubeId = this.media().getYoutubeIds().firstOrNull() ?: "",
        stockTags = this.stockTags().mapToUiStockTagsV2(),
        likeCount = reactionsCount,
        commentCount = this.commentCount(),
        isLiked = this.myReaction() != ReactionType.NONE,
        isBookmark = this.isCollected(),
        bookmarkCount = this.collectedCount(),
        isFromUser = isFromUser,
        myReaction = this.myReaction().toForumReactionTypeV2(),
        reactions = forumReactions,
        reactionCount = reactionsCount,
    )
}

/**
 * Used as the fallback for every type not matched explicitly in toUiArticleV2.
 */
private fun Article.toUiRegularArticleV2(isFromUser: Boolean): ArticleV2.RegularV2 {
    val forumReactions = this.reactions().toForumReactionsMapV2()
    val reactionsCount = forumReactions.values.sum()
    return ArticleV2.RegularV2(
        articleId = this.id(),
        author = this.author().toUiAuthorV2(),
        createTime = this.createdTime(),
        title = this.title(),
        content = this.content(),
        contentImages = this.media().imageUrls(),
        contentYoutubeUrl = this.media().youtubeUrls.firstOrNull() ?: "",
        contentYoutubeId = this.media().getYoutubeIds().firstOrNull() ?: "",
        stockTags = this.stockTags().mapToUiStockTagsV2(),
        likeCount = reactionsCount,
        commentCount = this.commentCount(),
        isLiked = this.myReaction() != ReactionType.NONE,
        isBookmark = this.isCollected(),
        bookmarkCount = this.collectedCount(),
        isFromUser = isFromUser,
        myReaction = this.myReaction().toForumReactionTypeV2(),
        reactions = forumReactions,
        reactionCount = reactionsCount,
    )
}

private fun Article.toUiQuestionArticleV2(isFromUser: Boolean): ArticleV2.QuestionV2 {
    // For anonymous questions the real author is replaced by a placeholder AuthorV2 carrying only
    // a fixed anonymous name, so the author's other fields are not passed into the UI model.
    val isAnonymous: Boolean = this.questionContent().isAnonymous()
    val author =
        if (isAnonymous) AuthorV2(name = "匿名")
        else this.author().toUiAuthorV2()
    val forumReactions = this.reactions().toForumReactionsMapV2()
    val reactionsCount = forumReactions.values.sum()
    // The reply flag is true only when the server grants reply rights and the viewer is not the
    // question's author.
    val questionContent = this.questionContent().toUiQuestionContentV2(this.questionContent().hasAuthToReply() && !isFromUser)

    return ArticleV2.QuestionV2(
        articleId = this.id(),
        author = author,
        createTime = this.createdTime(),
        title = this.title(),
        content = this.content(),
        contentImages = this.media().imageUrls(),
        contentYoutubeUrl = this.media().youtubeUrls.firstOrNull() ?: "",
        contentYoutubeId = this.media().getYoutubeIds().firstOrNull() ?: "",
        stockTags = this.stockTags().mapToUiStockTagsV2(),
        likeCount = reactionsCount,
        commentCount = this.commentCount(),
        isLiked = this.myReaction() != ReactionType.NONE,
        isBookmark = this.isCollected(),
        bookmarkCount = this.collectedCount(),
        isFromUser = isFromUser,
        myReaction = this.myReaction().toForumReactionTypeV2(),
        reactions = forumReactions,
        reactionCount = reactionsCount,
        questionContent = questionContent
    )
}

private fun Article.toUiNewsArticleV2(isFromUser: Boolean): ArticleV2.NewsV2 {
    val forumReactions = this.reactions().toForumReactionsMapV2()
    val reactionsCount = forumReactions.values.sum()

    return ArticleV2.NewsV2(
        articleId = this.id(),
        author = this.author().toUiAuthorV2(),
        createTime = this.createdTime(),
        title = this.title(),
        content = this.content(),
        contentImages = this.media().imageUrls(),
        contentYoutubeUrl = this.media().youtubeUrls.firstOrNull() ?: "",
        contentYoutubeId = this.media().getYoutubeIds().firstOrNull() ?: "",
        stockTags = this.stockTags().mapToUiStockTagsV2(),
        likeCount = reactionsCount,
        commentCount = this.commentCount(),
        isLiked = this.myReaction() != ReactionType.NONE,
        isBookmark = this.isCollected(),
        bookmarkCount = this.collectedCount(),
        isFromUser = isFromUser,
        myReaction = this.myReaction().toForumReactionTypeV2(),
        reactions = forumReactions,
        reactionCount = reactionsCount,
        newsContent = this.newsContent().toUiNewsContentV2(),
    )
}

private fun Article.toUiVoteArticleV2(isFromUser: Boolean): ArticleV2.VoteV2 {
    // Both steps throw IllegalStateException: the first if the poll is missing, the second if the
    // poll cannot be mapped to vote content.
    val votePrivate = this.poll() ?: error("This is not vote article.")
    val voteContent = votePrivate.toUiVoteContentV2() ?: error("This is not vote article.")
    val forumReactions = this.reactions().toForumReactionsMapV2()
    val reactionsCount = forumReactions.values.sum()

    return ArticleV2.VoteV2(
        articleId = this.id(),
        author = this.author().toUiAuthorV2(),
        createTime = this.createdTime(),
        title = this.title(),
        content = this.content(),
        contentImages = this.media().imageUrls(),
        contentYoutubeUrl = this.media().youtubeUrls.firstOrNull() ?: "",
        contentYoutubeId = this.media().getYoutubeIds().firstOrNull() ?: "",
        stockTags = this.stockTags().mapToUiStockTagsV2(),
        likeCount = reactionsCount,
        commentCount = this.commentCount(),
        isLiked = this.myReaction() != ReactionType.NONE,
        isBookmark = this.isCollected(),
        bookmarkCount = this.collectedCount(),
        isFromUser = isFromUser,
        myReaction = this.myReaction().toForumReactionTypeV2(),
        reactions = forumReactions,
        reactionCount = reactionsCount,
        voteContent = voteContent,
    )
}

/**
 * SPACE articles become BoardV2, the only variant that carries spaceContent.
 */
private fun Article.toUiBoardArticleV2(isFromUser: Boolean): ArticleV2.BoardV2 {
    val forumReactions = this.reactions().toForumReactionsMapV2()
    val reactionsCount = forumReactions.values.sum()

    return ArticleV2.BoardV2(
        articleId = this.id(),
        author = this.author().toUiAuthorV2(),
        createTime = this.createdTime(),
        title = this.title(),
        content = this.content(),
        contentImages = this.media().imageUrls(),
        contentYoutubeUrl = this.media().youtubeUrls.firstOrNull() ?: "",
        contentYoutubeId = this.media().getYoutubeIds().firstOrNull() ?: "",
        stockTags = this.stockTags().mapToUiStockTagsV2(),
        likeCount = reactionsCount,
        commentCount = this.commentCount(),
        isLiked = this.myReaction() != ReactionType.NONE,
        isBookmark = this.isCollected(),
        bookmarkCount = this.collectedCount(),
        isFromUser = isFromUser,
        myReaction = this.myReaction().toForumReactionTypeV2(),
        reactions = forumReactions,
        reactionCount = reactionsCount,
        spaceContent = this.spaceContent().toUiSpaceContentV2(),
    )
}

/**
 * Articles are patched first and filtered afterwards. An article is dropped if its id has any
 * entry in articleDeleteState, whatever the value, or if its author maps to true in
 * userBlockState; a false or missing block entry keeps it.
 */
internal fun List<ArticleV2>.combinedWithModifyDataV2(modifyData: GetForumUserModifyUseCase.Response): List<ArticleV2> {
    return map {
        it.combinedWithModifyDataV2(modifyData)
    }.filterNot {
        (modifyData.articleDeleteState.containsKey(it.articleId)) || (modifyData.userBlockState[it.author.memberId] == true)
    }
}

internal fun ArticleV2.combinedWithModifyDataV2(modifyData: GetForumUserModifyUseCase.Response): ArticleV2 {
    val articleId = articleId
    val memberId = author.memberId

    // These presence checks gate the whole patch: when none of the three caches has an entry, the
    // same instance is returned unchanged.
    val isFollowWithModifyCache =
        modifyData.userFollowState.containsKey(memberId)
    val isBookmarkWithModifyCache =
        modifyData.articleBookmarkState.containsKey(articleId)
    val isLikeWithModifyCache =
        modifyData.articleLikeState.containsKey(articleId)

    val article =
        if (isFollowWithModifyCache || isBookmarkWithModifyCache || isLikeWithModifyCache) {
            // Each value falls back to the server state, because a cache hit in one map does not
            // imply entries in the other two.
            val isFollowing =
                modifyData.userFollowState[memberId]
                    ?: author.isFollowing
            val isBookmark =
                modifyData.articleBookmarkState[articleId]
                    ?: this.isBookmark
            val isLiked =
                modifyData.articleLikeState[articleId]
                    ?: this.isLiked
            val newAuthor =
                author.copy(isFollowing = isFollowing)

            // The count moves only when the cached state differs from the server state: with
            // bookmarkCount 10 and server isBookmark false, a cached true shows 11. A cached false
            // against a server true shows 9, and equal states leave 10.
            val bookmarkDisplayCount =
                bookmarkCount + when {
                    this.isBookmark != isBookmark ->
                        if (isBookmark) {
                            1
                        } else {
                            -1
                        }

                    else -> {
                        0
                    }
                }
            // Same adjustment as bookmarks, applied to likeCount, which came from the summed
            // reaction map, so a cached like adds one to that sum.
            val likeDisplayCount =
                likeCount + when {
                    this.isLiked != isLiked ->
                        if (isLiked) {
                            1
                        } else {
                            -1
                        }

                    else -> {
                        0
                    }
                }
            copy(
                author = newAuthor,
                isBookmark = isBookmark,
                bookmarkCount = bookmarkDisplayCount,
                likeCount = likeDisplayCount,
                isLiked = isLiked
            )
        } else {
            this
        }

    // The vote cache is applied after the follow, bookmark and like patch and only to VoteV2, so a
    // vote entry for any other variant is ignored.
    return modifyData
        .articleVoteState[articleId]
        ?.let { newOptionId ->
            when (article) {
                is ArticleV2.VoteV2 -> article.updateVoteContentV2(newOptionId = newOptionId)
                else -> article
            }
        } ?: article
}

/**
 * The vote is rebuilt through copy, leaving the receiver unchanged, and every option's isSelected
 * is reset to whether its id equals newOptionId.
 */
internal fun ArticleV2.VoteV2.updateVoteContentV2(newOptionId: Int): ArticleV2.VoteV2 {
    val newOptions: List<VoteContentV2.Option> = voteContent.options.map { optionV2 ->
        val result: Int = when {
            // The previously selected option loses a vote unless it is reselected, and the newly
            // chosen one gains one. Options A (selected, 5) and B (3) with newOptionId B become A
            // 4 and B 4. With -1, no option matches, so the old choice loses a vote and nothing is
            // selected.
            optionV2.isSelected && optionV2.id != newOptionId -> optionV2.votes - 1
            optionV2.isSelected.not() && optionV2.id == newOptionId -> optionV2.votes + 1
            else -> optionV2.votes
        }
        optionV2.copy(
            isSelected = optionV2.id == newOptionId,
            votes = result
        )
    }
    // -1 means the user has withdrawn the vote
    val newTotalVotes: Int =
        when {
            // A value of -1 from a voter lowers the total by one, and a first vote raises it by
            // one. Switching between options, or -1 with no prior vote, leaves the total as it
            // was.
            voteContent.hasUserVoted && newOptionId == -1 -> voteContent.totalVotes - 1
            voteContent.hasUserVoted.not() && newOptionId != -1 -> voteContent.totalVotes + 1
            else -> voteContent.totalVotes
        }

    // 計算
    val newMaxOptionId = newOptions.maxOfOrNull { it.votes } // 最高票數
    // newMaxOptionId holds the highest vote count, not an option id. When every option ties,
    // including all zero, no option is flagged highest. An empty option list gives a null maximum
    // and all() returns true.
    val isSameVotes = newOptions.all { it.votes == newMaxOptionId } // 所有選項票數相同

    val latestOptions: List<VoteContentV2.Option> = newOptions.map { optionContent ->
        optionContent.copy(
            isHighestVotes = isSameVotes.not() && newMaxOptionId == optionContent.votes,
            votesPercentage =
            when {
                // The percentage is zero when nothing was cast or the option has none, and
                // otherwise the share is rounded to the nearest integer: 4 of 8 gives 50, 1 of 3
                // gives 33. Rounded shares need not add up to 100; three equal options show 33
                // each.
                newTotalVotes == 0 || optionContent.votes == 0 -> 0
                else -> ((optionContent.votes.toDouble() / newTotalVotes.toDouble()) * 100).roundToInt()
            }
        )
    }

    // Only options and totalVotes are replaced, and every other field of the vote content is
    // carried over by copy.
    val newVoteContent = voteContent.copy(
        options = latestOptions,
        totalVotes = newTotalVotes
    )
    return copy(
        voteContent = newVoteContent
    )
}
