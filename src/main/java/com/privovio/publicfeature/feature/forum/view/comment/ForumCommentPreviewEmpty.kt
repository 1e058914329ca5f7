/*
 * Previews a non-reply ForumComment in the Empty sub-comment state with no replies. No modifier is
 * passed, so ForumComment uses its default one.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

@Preview
@Composable
private fun ForumCommentPreviewEmpty() {
    // subCommentCount is left at the default value of getPreviewComment.
    val comment = getPreviewComment(
        subCommentsState = ForumSubCommentsState.Empty
    )
    val replyComments = emptyList<Comment>()
    ForumComment(
        comment = comment,
        isReplyItem = false,
        replyComments = replyComments,
        onUiAction = {}
    )
}
