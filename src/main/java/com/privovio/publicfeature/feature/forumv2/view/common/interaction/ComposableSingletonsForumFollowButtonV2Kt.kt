/*
 * Defines two internal design-time previews of ForumFollowButtonV2, one following and one not,
 * each passing a no-op click handler.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun ForumFollowingButtonPreview() {
    ForumFollowButtonV2(
        isFollowing = true,
        onClick = {}
    )
}

@Preview
@Composable
internal fun ForumFollowButtonPreview() {
    ForumFollowButtonV2(
        isFollowing = false,
        onClick = {}
    )
}
