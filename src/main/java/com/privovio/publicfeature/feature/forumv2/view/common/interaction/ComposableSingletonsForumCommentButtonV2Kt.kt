/*
 * Defines two private design-time previews of ForumCommentButtonV2, with zero and ninety-nine
 * comments, each passing a no-op click handler.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumCommentButtonPreview() {
    ForumCommentButtonV2(
        commentCount = 0,
        onClick = {}
    )
}

@Preview
@Composable
private fun ForumCommentButtonExpandPreview() {
    ForumCommentButtonV2(
        commentCount = 99,
        onClick = {}
    )
}
