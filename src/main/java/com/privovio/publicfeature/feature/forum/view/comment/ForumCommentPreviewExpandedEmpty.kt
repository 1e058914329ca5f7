/*
 * Previews a non-reply ForumComment in the Expand state with an empty sub-comment list while the
 * count still reports one sub-comment.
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
private fun ForumCommentPreviewExpandedEmpty() {
    // subCommentCount is 1 while Expand holds no sub-comments and nextIndex is 0, which covers a
    // count larger than the loaded list.
    val comment = getPreviewComment(
        subCommentCount = 1,
        subCommentsState = ForumSubCommentsState.Expand(
            subComments = emptyList(),
            nextIndex = 0
        )
    )
    val replyComments = emptyList<Comment>()
    // The vertical scroll modifier matches the other expanded previews.
    ForumComment(
        comment = comment,
        isReplyItem = false,
        replyComments = replyComments,
        onUiAction = {},
        modifier = Modifier.verticalScroll(rememberScrollState())
    )
}
