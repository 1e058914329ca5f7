/*
 * Holds two composable lambdas that render ForumPostInputYoutubeUrlBlock with every callback doing
 * nothing; the two differ only in url.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostInputYoutubeUrlBlockKt {
    /**
     * Renders the block with an empty url.
     */
    internal val lambda1: @Composable () -> Unit = {
        ForumPostInputYoutubeUrlBlock(
            url = "",
            backOnClick = {},
            onUrlChange = {},
            addYoutubeUrlAction = {}
        )
    }

    /**
     * Renders the same block with a non-empty url already filled in.
     */
    internal val lambda2: @Composable () -> Unit = {
        ForumPostInputYoutubeUrlBlock(
            url = "https://www.youtube.com/",
            backOnClick = {},
            onUrlChange = {},
            addYoutubeUrlAction = {}
        )
    }
}
