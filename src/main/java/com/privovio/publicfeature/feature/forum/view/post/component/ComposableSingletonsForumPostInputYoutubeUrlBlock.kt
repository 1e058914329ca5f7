/*
 * Two preview lambdas render ForumPostInputYoutubeUrlBlock with no-op paste, confirm and change
 * callbacks.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

private val inputYoutubeUrlBlockPreview = @Composable {
    ForumPostInputYoutubeUrlBlock(
        value = "",
        pasteOnClick = {},
        confirmOnClick = {},
        onValueChanged = {}
    )
}

/**
 * Starts the field with a URL, so the filled state is shown instead of the empty one.
 */
private val inputYoutubeUrlBlockPrefilledPreview = @Composable {
    ForumPostInputYoutubeUrlBlock(
        value = "https://www.youtube.com/",
        pasteOnClick = {},
        confirmOnClick = {},
        onValueChanged = {}
    )
}
