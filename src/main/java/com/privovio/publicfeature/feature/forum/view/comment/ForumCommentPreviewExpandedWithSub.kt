/*
 * Previews ForumComment drawn as a reply item, with isReplyItem set to true, and with one expanded
 * sub-comment that keeps its default preview images. No reply comments are passed.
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
private fun ForumCommentPreviewExpandedWithSub() {
    val subComments = listOf(
        getPreviewComment()
    )
    // Unlike the sibling expanded previews, nextIndex is 0 here even though one sub-comment is
    // already in the list.
    val comment = getPreviewComment(
        subCommentCount = 1,
        subCommentsState = ForumSubCommentsState.Expand(
            subComments = subComments,
            nextIndex = 0
        )
    )
    val replyComments = emptyList<Comment>()
    // Vertical scrolling is applied so the expanded content can go past the preview height.
    ForumComment(
        comment = comment,
        isReplyItem = true,
        replyComments = replyComments,
        onUiAction = {},
        modifier = Modifier.verticalScroll(rememberScrollState())
    )
}
