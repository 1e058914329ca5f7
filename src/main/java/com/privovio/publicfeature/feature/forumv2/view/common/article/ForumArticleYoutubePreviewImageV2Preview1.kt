/*
 * Previews the YouTube preview image for a sample video, passing both its watch URL and the
 * matching video id, with link clicks ignored.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumArticleYoutubePreviewImageV2Preview1() {
    ForumArticleYoutubePreviewImageV2(
        youtubeUrl = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
        youtubeId = "dQw4w9WgXcQ",
        onClickYoutube = {

        }
    )
}
