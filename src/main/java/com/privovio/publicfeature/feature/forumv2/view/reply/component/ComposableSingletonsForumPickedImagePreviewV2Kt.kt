/*
 * Holds one composable lambda that draws ForumPickedImagePreviewV2 with a fixed image URL and
 * delete and image-click handlers that do nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply.component

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPickedImagePreviewV2Kt {
    internal val lambda: @Composable (() -> Unit) = @Composable {
        ForumPickedImagePreviewV2(
            imageUrl = "",
            onClickDelete = {},
            onClickImage = {}
        )
    }
}
