/*
 * Renders the copied-URL paste prompt with a fixed sample YouTube link and a paste click handler
 * that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

private val pasteCopiedYoutubeUrlViewPreview = @Composable {
    ForumPostPasteCopiedYoutubeUrlView(
        copiedYoutubeUrl = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2",
        onYoutubeUrlPasteClick = { }
    )
}
