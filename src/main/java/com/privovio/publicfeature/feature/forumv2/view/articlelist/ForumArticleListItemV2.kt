/*
 * Picks the card composable for one forum list entry by testing the article's runtime subtype. It
 * passes modifier and onAction through unchanged. It adapts the card's no-argument click into
 * onClick, which receives the article. The six handled subtypes are regular, question, vote, news,
 * board and research.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2

/**
 * 文章列表項目，依文章類型顯示對應的文章卡片
 */
@Composable
fun ForumArticleListItemV2(
    article: ArticleV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClick: (ArticleV2) -> Unit,
    modifier: Modifier = Modifier
) {
    // In each branch, article is smart-cast, so the typed card receives its own subtype, and the
    // click lambda captures that same instance. For example, tapping a VoteV2 card calls onClick
    // with that VoteV2 as an ArticleV2. This when is a statement without an else branch, so an
    // article matching none of the checks renders nothing.
    when (article) {
        is ArticleV2.RegularV2 -> ForumRegularArticleCardV2(
            modifier = modifier,
            article = article,
            onAction = onAction,
            onClick = { onClick(article) }
        )

        is ArticleV2.QuestionV2 ->
            ForumQuestionArticleCardV2(
                modifier = modifier,
                article = article,
                onAction = onAction,
                onClick = { onClick(article) }
            )

        is ArticleV2.VoteV2 -> ForumVoteArticleCardV2(
            modifier = modifier,
            article = article,
            onAction = onAction,
            onClick = { onClick(article) }
        )

        is ArticleV2.NewsV2 -> ForumNewsArticleCardV2(
            modifier = modifier,
            article = article,
            onAction = onAction,
            onClick = { onClick(article) }
        )

        is ArticleV2.BoardV2 -> ForumBoardArticleCardV2(
            modifier = modifier,
            article = article,
            onAction = onAction,
            onClick = { onClick(article) }
        )

        is ArticleV2.ResearchV2 -> ForumResearchArticleCardV2(
            modifier = modifier,
            article = article,
            onAction = onAction,
            onClick = { onClick(article) }
        )
    }
}
