package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.Article.Type
import com.privovio.forum.core.articles.extention.getYoutubeIds
import com.privovio.forum.core.articles.extention.imageUrls
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.publicfeature.domain.extension.getYoutubeUrls

/**
 * A poll takes precedence over type(), so a QUESTION or NEWS article that carries a poll becomes
 * Article.Vote.
 */
fun com.privovio.forum.core.articles.entities.Article.toUiArticle(
    myChannelId: Long?
): Article {
    // A null myChannelId makes isFromUser false without reading the author's channel.
    val isFromUser = myChannelId?.let {
        val authorChannelId = author().channelId()
        authorChannelId == myChannelId
    } ?: false

    // This check must stay before the type switch, because toUiVoteArticle throws when poll() is
    // null.
    val poll = poll()
    if (poll != null) {
        return toUiVoteArticle(isFromUser)
    }

    // Types not matched here, including any added later, fall through to Article.Regular.
    return when (type()) {
        Type.QUESTION -> toUiQuestionArticle(isFromUser)
        Type.NEWS -> toUiNewsArticle(isFromUser)
        Type.SPACE -> toUiBoardArticle(isFromUser)
        Type.RESEARCH -> toUiResearchArticle(isFromUser)
        else -> toUiRegularArticle(isFromUser)
    }
}

/**
 * myChannelId is non-null here, so every item compares its author's channel against it.
 */
fun List<com.privovio.forum.core.articles.entities.Article>.mapToUiArticles(
    myChannelId: Long
): List<Article> = map { it.toUiArticle(myChannelId) }

/**
 * likeCount is 0 when reactions() has no LIKE entry. Only the first YouTube URL and id are kept,
 * and each is an empty string when media has none.
 */
private fun com.privovio.forum.core.articles.entities.Article.toUiRegularArticle(isFromUser: Boolean): Article.Regular {
    return Article.Regular(
        id = id(),
        author = author().toUiAuthor(),
        createdTime = createdTime(),
        title = title(),
        body = content(),
        imageUrls = imageUrls(media()),
        youtubeUrl = getYoutubeUrls(media()).firstOrNull().orEmpty(),
        youtubeId = getYoutubeIds(media()).firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        collectedCount = collectedCount(),
        isUserReacted = myReaction() == ReactionType.LIKE,
        isUserCollected = isCollected(),
        isFromUser = isFromUser
    )
}

private fun com.privovio.forum.core.articles.entities.Article.toUiQuestionArticle(isFromUser: Boolean): Article.Question {
    // An anonymous question keeps only the display name. Ids stay 0 and the avatar stays empty, so
    // the real author's identity never reaches the UI.
    val author = when (questionContent().isAnonymous) {
        true -> Author(
            name = "匿名"
        )
        false -> author().toUiAuthor()
    }

    return Article.Question(
        id = id(),
        author = author,
        createdTime = createdTime(),
        title = title(),
        body = content(),
        imageUrls = imageUrls(media()),
        youtubeUrl = getYoutubeUrls(media()).firstOrNull().orEmpty(),
        youtubeId = getYoutubeIds(media()).firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        collectedCount = collectedCount(),
        isUserReacted = myReaction() == ReactionType.LIKE,
        isUserCollected = isCollected(),
        isFromUser = isFromUser,
        content = questionContent().toUiQuestionContent()
    )
}

private fun com.privovio.forum.core.articles.entities.Article.toUiNewsArticle(isFromUser: Boolean): Article.News {
    return Article.News(
        id = id(),
        author = author().toUiAuthor(),
        createdTime = createdTime(),
        title = title(),
        body = content(),
        imageUrls = imageUrls(media()),
        youtubeUrl = getYoutubeUrls(media()).firstOrNull().orEmpty(),
        youtubeId = getYoutubeIds(media()).firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        collectedCount = collectedCount(),
        isUserReacted = myReaction() == ReactionType.LIKE,
        isUserCollected = isCollected(),
        isFromUser = isFromUser,
        content = newsContent().toUiNewsContent()
    )
}

private fun com.privovio.forum.core.articles.entities.Article.toUiVoteArticle(isFromUser: Boolean): Article.Vote {
    // Reached only after toUiArticle has seen a non-null poll(). A direct call on an article
    // without a poll throws IllegalStateException.
    val voteContent = poll()?.toUiVoteContent()
        ?: error("This is not vote article.")
    return Article.Vote(
        id = id(),
        author = author().toUiAuthor(),
        createdTime = createdTime(),
        title = title(),
        body = content(),
        imageUrls = imageUrls(media()),
        youtubeUrl = getYoutubeUrls(media()).firstOrNull().orEmpty(),
        youtubeId = getYoutubeIds(media()).firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        collectedCount = collectedCount(),
        isUserReacted = myReaction() == ReactionType.LIKE,
        isUserCollected = isCollected(),
        isFromUser = isFromUser,
        content = voteContent
    )
}

private fun com.privovio.forum.core.articles.entities.Article.toUiBoardArticle(isFromUser: Boolean): Article.Board {
    return Article.Board(
        id = id(),
        author = author().toUiAuthor(),
        createdTime = createdTime(),
        title = title(),
        body = content(),
        imageUrls = imageUrls(media()),
        youtubeUrl = getYoutubeUrls(media()).firstOrNull().orEmpty(),
        youtubeId = getYoutubeIds(media()).firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        collectedCount = collectedCount(),
        isUserReacted = myReaction() == ReactionType.LIKE,
        isUserCollected = isCollected(),
        isFromUser = isFromUser,
        content = spaceContent().toUiSpaceContent()
    )
}

/**
 * The body repeats the title before the content. For example, title "A" and content "B" give
 * "A\nB". Unlike the other variants, no type-specific content is mapped.
 */
private fun com.privovio.forum.core.articles.entities.Article.toUiResearchArticle(isFromUser: Boolean): Article.Research {
    return Article.Research(
        id = id(),
        author = author().toUiAuthor(),
        createdTime = createdTime(),
        title = title(),
        body = "${title()}\n${content()}",
        imageUrls = imageUrls(media()),
        youtubeUrl = getYoutubeUrls(media()).firstOrNull().orEmpty(),
        youtubeId = getYoutubeIds(media()).firstOrNull().orEmpty(),
        stockTags = stockTags().mapToUiStockTags(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        commentCount = commentCount(),
        collectedCount = collectedCount(),
        isUserReacted = myReaction() == ReactionType.LIKE,
        isUserCollected = isCollected(),
        isFromUser = isFromUser
    )
}
