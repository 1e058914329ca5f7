/*
 * Holds ready-made composable lambdas that draw ForumPostInputYoutubeUrlBlockV2 with every
 * callback a no-op, so only the URL text differs between them.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

/**
 * Each lambda is built once, on first use of the object, and then shared.
 */
internal object ComposableSingletonsForumPostInputYoutubeUrlBlockV2 {

    //region v2
    // Input block with an empty URL
    internal val lambda_1: @Composable () -> Unit = {
        ForumPostInputYoutubeUrlBlockV2("", {}, {}, {})
    }

    // Input block prefilled with the YouTube address
    internal val lambda_2: @Composable () -> Unit = {
        ForumPostInputYoutubeUrlBlockV2(
            "https://www.youtube.com/",
            {}, {}, {})
    }
    //endregion
}
