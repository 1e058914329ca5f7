/*
 * Previews ForumMultipleImagesV2 directly with five sample images from getPreviewImagesV2, with
 * image clicks left as a no-op.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumArticleImagesV2Preview4() {
    ForumMultipleImagesV2(
        images = getPreviewImagesV2(count = 5),
        onImageClick = {

        }
    )
}
