/*
 * Previews a non-reply ForumComment whose single sub-comment is collapsed with
 * ForumSubCommentsState.Hide. It passes no reply comments and no scroll modifier.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

@Preview
@Composable
private fun ForumCommentPreviewHidden() {
    // Hide carries no list, so the count of 1 is the only sub-comment data ForumComment receives.
    val comment = getPreviewComment(
        subCommentCount = 1,
        subCommentsState = ForumSubCommentsState.Hide
    )
    val replyComments = emptyList<Comment>()
    ForumComment(
        comment = comment,
        isReplyItem = false,
        replyComments = replyComments,
        onUiAction = {}
    )
}
