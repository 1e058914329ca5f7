package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.extention.imageUrls
import com.privovio.forum.core.articles.extention.youtubeIds
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.publicfeature.domain.extension.youtubeUrls
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase

/**
 * To [SearchForumArticle].
 */
fun Article.toSearchForumArticle(myChannelId: Long?): SearchForumArticle {
    // Compared by value; with no own channel id, only a null author channel would match.
    val isFromUser = author().channelId() == myChannelId
    return when {
        // A poll takes precedence over type, so a question carrying a poll maps to Vote.
        poll() == null -> {
            when (type()) {
                Article.Type.QUESTION -> toSearchForumQuestionArticle(isFromUser = isFromUser)
                else -> toSearchForumRegularArticle(isFromUser = isFromUser)
            }
        }

        else -> toSearchForumVoteArticle(isFromUser = isFromUser)
    }
}

/**
 * To [List<SearchForumArticle>].
 */
fun List<Article>.mapToSearchForumArticles(myChannelId: Long?): List<SearchForumArticle> {
    // Keeps input order and size; every article is mapped, none filtered.
    return this.map {
        it.toSearchForumArticle(
            myChannelId = myChannelId
        )
    }
}

private fun Article.toSearchForumRegularArticle(
    isFromUser: Boolean
): SearchForumArticle.Regular {
    // Only the first YouTube URL and id are kept, empty strings when none; an absent LIKE entry
    // counts as zero likes.
    return SearchForumArticle.Regular(
        articleId = id(),
        author = author().toSearchForumAuthor(),
        createdTime = createdTime(),
        title = title(),
        content = content(),
        imageUrlList = media().imageUrls(),
        youtubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        youtubeId = media().youtubeIds.firstOrNull().orEmpty(),
        stockTags = stockTags().mapToSearchForumStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        articleCommentCount = commentCount(),
        articleCollectedCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isCollected = isCollected(),
        isFromUser = isFromUser,
    )
}

private fun Article.toSearchForumQuestionArticle(
    isFromUser: Boolean
): SearchForumArticle.Question {
    // Anonymous questions hide the real author: only the nickname is set, other author fields keep
    // their defaults.
    val author =
        if (questionContent().isAnonymous()) {
            SearchForumAuthor(
                nickname = "匿名"
            )
        } else {
            author().toSearchForumAuthor()
        }
    return SearchForumArticle.Question(
        articleId = id(),
        author = author,
        createdTime = createdTime(),
        title = title(),
        content = content(),
        imageUrlList = media().imageUrls(),
        youtubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
        youtubeId = media().youtubeIds.firstOrNull().orEmpty(),
        stockTags = stockTags().mapToSearchForumStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        articleCommentCount = commentCount(),
        articleCollectedCount = collectedCount(),
        isLiked = myReaction() == ReactionType.LIKE,
        isCollected = isCollected(),
        isFromUser = isFromUser,
        questionContent = questionContent().toSearchForumQuestionContent(),
    )
}

private fun Article.toSearchForumVoteArticle(
    isFromUser: Boolean
): SearchForumArticle.Vote {
    // poll() is read again here; a null result throws IllegalStateException instead of building a
    // Vote.
    val voteContent = poll()?.toSearchForumVoteContent()
    return if (voteContent == null) {
        error("This is not vote article.")
    } else {
        SearchForumArticle.Vote(
            articleId = id(),
            author = author().toSearchForumAuthor(),
            createdTime = createdTime(),
            title = title(),
            content = content(),
            imageUrlList = media().imageUrls(),
            youtubeUrl = media().youtubeUrls.firstOrNull().orEmpty(),
            youtubeId = media().youtubeIds.firstOrNull().orEmpty(),
            stockTags = stockTags().mapToSearchForumStockTags(),
            likeCount = reactions()[ReactionType.LIKE] ?: 0,
            articleCommentCount = commentCount(),
            articleCollectedCount = collectedCount(),
            isLiked = myReaction() == ReactionType.LIKE,
            isCollected = isCollected(),
            isFromUser = isFromUser,
            voteContent = voteContent
        )
    }
}


/**
 * Combined with forum modify data.
 */
fun List<SearchForumArticle>.combinedWithModifyData(
    modifyData: GetForumUserModifyUseCase.Response
): List<SearchForumArticle> {
    // Deletion is judged by key presence alone, whatever value is stored for that article.
    return this
        .filter { article -> !modifyData.articleDeleteState.containsKey(article.articleId) }
        .filter { article ->
            // 排除掉封鎖使用者文章
            val userBlockState = modifyData.userBlockState[article.author.memberId]
            // Only an explicit true removes the article; authors absent from the map or mapped to
            // false stay.
            userBlockState != true
        }
}
