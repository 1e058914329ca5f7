/*
 * Previews ForumPostInputYoutubeUrlBlock with no URL text; value changes and the cancel and OK
 * clicks are all ignored.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

@ScreenPreview
@Composable
private fun ForumPostInputYoutubeUrlBlockPreview() {
    ForumPostInputYoutubeUrlBlock(
        youtubeUrl = "",
        onValueChange = {},
        onCancelClick = {},
        onOkClick = {}
    )
}
