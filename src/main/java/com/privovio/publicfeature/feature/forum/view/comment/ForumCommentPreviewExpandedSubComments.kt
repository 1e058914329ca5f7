/*
 * Previews a top-level ForumComment with one sub-comment shown in the Expand state and one reply
 * comment, so both lists render together.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

@Preview
@Composable
private fun ForumCommentPreviewExpandedSubComments() {
    // The sub-comment's image list is cleared, so the expanded row renders with no pictures.
    val subComments = listOf(
        getPreviewComment().copy(images = emptyList())
    )
    // nextIndex 1 equals the size of the one-item sub-comment list passed in.
    val comment = getPreviewComment(
        subCommentCount = 1,
        subCommentsState = ForumSubCommentsState.Expand(
            subComments = subComments,
            nextIndex = 1
        )
    )
    val replyComments = listOf(getPreviewComment())
    // The vertical scroll modifier keeps every part reachable when the stacked content is taller
    // than the preview.
    ForumComment(
        comment = comment,
        isReplyItem = false,
        replyComments = replyComments,
        onUiAction = {},
        modifier = Modifier.verticalScroll(rememberScrollState())
    )
}
