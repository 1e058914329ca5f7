/*
 * Defines a composable lambda that draws the video preview image with an empty video ID and image
 * URL.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Simple representation of [ForumArticleYoutubePreviewImage]
 */
val forumArticleYoutubePreviewImageLambda = @Composable {
    // Height is fixed at 204 dp here, and the play click does nothing.
    ForumArticleYoutubePreviewImage(videoId = "", previewImageUrl = "", onPlayClicked = {}, modifier = Modifier.height(204.dp))
}
