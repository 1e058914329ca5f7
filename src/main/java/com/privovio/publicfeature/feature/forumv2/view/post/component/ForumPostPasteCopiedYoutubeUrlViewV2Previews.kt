package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostPasteCopiedYoutubeUrlViewV2Preview() {
    // The query parameters are joined by &amp; as written, not by a bare &.
    val url =
        "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2"
    ForumPostPasteCopiedYoutubeUrlViewV2(
        copiedUrl = url,
        onPasteClick = { },
    )
}
