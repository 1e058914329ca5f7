/*
 * Renders the comments header as a lazy-list item, showing the article's comment count through
 * ForumCommentsHeader, with no callbacks and no actions reported.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.Article

internal class CommentsHeaderItemContent(
    private val article: Article
) {

    @Composable
    fun LazyItemScope.Content() {
        ForumCommentsHeader(
            commentCount = article.commentCount
        )
    }
}
