/*
 * Previews ForumPostTopBarV2 with two type labels: one with posting disabled, and one with posting
 * enabled and isPostEvent set.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostTopBarV2Preview() {
    ForumPostTopBarV2(
        type = "發文",
        canPost = false,
        onClose = {},
        onPost = {}
    )
}

@Preview
@Composable
private fun ForumPostTopBarV2QuestionPreview() {
    // Only this preview passes isPostEvent.
    ForumPostTopBarV2(
        type = "提問",
        canPost = true,
        onClose = {},
        onPost = {},
        isPostEvent = true
    )
}
