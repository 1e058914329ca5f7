/*
 * Adds one lazy-list item that shows the comments header, using the article's commentCount.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.foundation.lazy.LazyListScope
import com.privovio.publicfeature.feature.forum.model.article.Article

fun LazyListScope.commentsHeaderSection(article: Article) {
    item {
        ForumCommentsHeader(commentCount = article.commentCount)
    }
}
