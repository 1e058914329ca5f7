/*
 * Previews ForumPostInputYoutubeUrlBlock holding a filled-in URL, next to the blank variant; value
 * changes and the cancel and OK clicks are ignored.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

@ScreenPreview
@Composable
private fun ForumPostInputYoutubeUrlBlockWithUrlPreview() {
    ForumPostInputYoutubeUrlBlock(
        youtubeUrl = "https://www.youtube.com/",
        onValueChange = {},
        onCancelClick = {},
        onOkClick = {}
    )
}
