/*
 * Previews ForumFullArticleContent in its empty state, using Article.Regular.EMPTY, no comments,
 * no reactions and callbacks that do nothing. A read-only emptyMap is enough here because nothing
 * writes reactions.
 */
package com.privovio.publicfeature.feature.forum.view.article

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState

@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
@Preview
fun ForumFullArticleContentPreview2() {
    ForumFullArticleContent(
        article = Article.Regular.EMPTY,
        comments = emptyList(),
        reactionAnimationMap = emptyMap(),
        isMyArticle = false,
        commentReplyInputCardState = ForumReplyState.Pending,
        commentReplyInputCardExpandState = mapOf(),
        onForumFullArticleUiAction = {

        },
        onCommentReplying = {

        },
    )
}
