/*
 * Holds one composable lambda that renders ForumPostAddedYoutubeVideo with an empty title and url
 * and with callbacks that do nothing.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostAddedYoutubeVideoKt {
    internal val lambda1: @Composable () -> Unit = {
        ForumPostAddedYoutubeVideo(
            videoTitle = "",
            url = "",
            deleteOnclick = {},
            onClick = {}
        )
    }
}
