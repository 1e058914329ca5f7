/*
 * Renders an Article as a lazy-list item through ForumRegularArticle and reports its actions
 * upward.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction

internal class ArticleItemContent(
    private val article: Article,
    private val onAction: (ForumFullArticleUiAction) -> Unit
) {

    @Composable
    fun LazyItemScope.Content() {
        ForumRegularArticle(
            article = article,
            onArticleAction = { action ->
                onAction(ForumFullArticleUiAction.ArticleAction(action))
            }
        )
    }
}
