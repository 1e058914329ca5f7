/*
 * Previews ForumPostPasteCopiedYoutubeUrlView with a sample copied video URL and a no-op click
 * handler.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

private val pasteCopiedYoutubeUrlViewPreview = @Composable {
    ForumPostPasteCopiedYoutubeUrlView(
        copiedUrl = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2",
        onClicked = {}
    )
}
