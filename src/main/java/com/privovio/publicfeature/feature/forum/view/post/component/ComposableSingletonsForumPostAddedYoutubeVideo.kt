/*
 * Renders ForumPostAddedYoutubeVideo as a preview, with an empty thumbnail URL and title and no-op
 * callbacks.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

private val addedYoutubeVideoPreview = @Composable {
    ForumPostAddedYoutubeVideo(
        videoThumbnailUrl = "",
        videoTitle = "",
        videoOnDismissRequest = {},
        videoOnClick = {}
    )
}
