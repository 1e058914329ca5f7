/*
 * Renders ForumPostAddedYoutubeVideo for an IDE preview; the delete and embed-loading callbacks do
 * nothing.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

@ScreenPreview
@Composable
private fun ForumPostAddedYoutubeVideoPreview() {
    ForumPostAddedYoutubeVideo(
        "",
        "",
        onDeleteClick = {},
        onEmbedLoadingCallback = {}
    )
}
