/*
 * Previews ForumPostInputYoutubeUrlBlockV2 once with an empty field and once holding a URL, so the
 * two input states can be compared, and every callback does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostInputYoutubeUrlBlockV2Preview() {
    ForumPostInputYoutubeUrlBlockV2(
        text = "",
        onValueChanged = { },
        onAddClick = {},
        onCancelClick = { }
    )
}

@Preview
@Composable
private fun ForumPostInputYoutubeUrlBlockV2UrlPreview() {
    // The sample URL is only the site root, with no video ID.
    ForumPostInputYoutubeUrlBlockV2(
        text = "https://www.youtube.com/",
        onValueChanged = { },
        onAddClick = {},
        onCancelClick = { }
    )
}
