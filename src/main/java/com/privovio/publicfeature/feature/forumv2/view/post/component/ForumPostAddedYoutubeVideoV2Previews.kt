/*
 * Renders ForumPostAddedYoutubeVideoV2 in the Compose preview with an empty video ID and image URL
 * and callbacks that do nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostAddedYoutubeVideoV2Preview() {
    ForumPostAddedYoutubeVideoV2(
        videoId = "",
        imageUrl = "",
        onImageLoadSuccess = {},
        onRemoveClick = {}
    )
}
