/*
 * Adds the article body as one lazy-list item and wraps each ForumArticleUiAction from
 * ForumRegularArticle in ForumFullArticleUiAction.ArticleAction, so the screen handles every event
 * through a single callback.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.view.article.data.ForumArticleUiAction
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction

fun LazyListScope.articleSection(
    article: Article,
    onAction: (ForumFullArticleUiAction) -> Unit
) {
    item {
        // Keyed on onAction, so the wrapper lambda stays the same across recompositions until the
        // callback changes.
        val onArticleAction = remember(onAction) {
            { action: ForumArticleUiAction ->
                onAction(ForumFullArticleUiAction.ArticleAction(action))
            }
        }

        ForumRegularArticle(
            article = article,
            onAction = onArticleAction
        )
    }
}
