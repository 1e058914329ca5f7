/*
 * Previews the article image layout with two sample images from getPreviewImagesV2 and an image
 * click that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumArticleImagesV2Preview2() {
    ForumArticleImagesV2(
        images = getPreviewImagesV2(count = 2),
        onImageClick = {

        }
    )
}
