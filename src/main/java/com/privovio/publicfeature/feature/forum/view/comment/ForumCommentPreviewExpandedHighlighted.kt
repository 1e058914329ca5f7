/*
 * Previews a non-reply ForumComment whose one expanded sub-comment is built with shouldHighlight
 * set to true. This shows how a highlighted sub-comment renders. No reply comments are passed.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

@Preview
@Composable
private fun ForumCommentPreviewExpandedHighlighted() {
    val subComments = listOf(
        getPreviewComment(shouldHighlight = true)
    )
    // subCommentCount 1 matches the single sub-comment, and nextIndex 1 equals that list's size.
    val comment = getPreviewComment(
        subCommentCount = 1,
        subCommentsState = ForumSubCommentsState.Expand(
            subComments = subComments,
            nextIndex = 1
        )
    )
    val replyComments = emptyList<Comment>()
    // Scrolling is enabled, as in the other expanded previews.
    ForumComment(
        comment = comment,
        isReplyItem = false,
        replyComments = replyComments,
        onUiAction = {},
        modifier = Modifier.verticalScroll(rememberScrollState())
    )
}
