/*
 * Previews ForumPostOperationBlock driven by a fixed ForumPostOperationState; the image, YouTube
 * and hashtag click handlers do nothing.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOperationState

@ScreenPreview
@Composable
private fun ForumPostOperationBlockPreview() {
    // Every flag is false, so the block renders with isYoutubePlayerShow, isGalleryButtonEnabled
    // and isYoutubeButtonEnabled all off.
    val state = ForumPostOperationState(
        isYoutubePlayerShow = false,
        isGalleryButtonEnabled = false,
        isYoutubeButtonEnabled = false
    )
    ForumPostOperationBlock(
        operationState = state,
        onImageClick = { },
        onYoutubeClick = { },
        onHashtagClick = { }
    )
}
