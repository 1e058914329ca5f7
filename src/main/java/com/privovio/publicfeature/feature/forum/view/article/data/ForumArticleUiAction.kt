/*
 * Models each user interaction on a forum article as one subtype of a sealed class, so a `when`
 * over ForumArticleUiAction can cover every case without an else branch. Each subtype carries only
 * the data its handling needs, and the one case with no data is a singleton data object.
 */
package com.privovio.publicfeature.feature.forum.view.article.data

import androidx.compose.ui.geometry.Offset
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.model.article.Author
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.model.article.VoteContent
import com.privovio.publicfeature.feature.forum.model.interaction.ArticleInteraction

sealed class ForumArticleUiAction {
    data class ClickAuthorAvatar(val authorChannelId: Long, val authorMemberId: Long) :
        ForumArticleUiAction()

    data object ClickKol : ForumArticleUiAction()
    data class ClickFollow(val author: Author) : ForumArticleUiAction()
    data class ClickStockTag(val tag: StockTag) : ForumArticleUiAction()
    data class ClickLink(val url: String) : ForumArticleUiAction()

    /**
     * The index picks the tapped entry within images, but nothing here checks that it lies within
     * the list's bounds.
     */
    data class ClickImage(val images: List<String>, val index: Int) : ForumArticleUiAction()
    data class ClickPlayYoutube(val youtubeUrl: String) : ForumArticleUiAction()
    data class ClickBookmark(val articleId: Long, val isBookmarked: Boolean) : ForumArticleUiAction()
    data class ClickVoteOption(val option: VoteContent.Option) : ForumArticleUiAction()

    data class ClickMenuInteraction(
        val article: Article,
        val interaction: ArticleInteraction
    ) : ForumArticleUiAction()

    /**
     * The Compose Offset travels with the article, so one event gives a consumer both the liked
     * article and a point in root coordinates.
     */
    data class ClickLike(val article: Article, val positionInRoot: Offset) :
        ForumArticleUiAction()
}
