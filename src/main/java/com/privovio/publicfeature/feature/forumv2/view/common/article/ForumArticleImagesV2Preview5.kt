/*
 * Previews the article image layout with a single sample image from getPreviewImagesV2 and an
 * image click that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumArticleImagesV2Preview5() {
    ForumArticleImagesV2(
        images = getPreviewImagesV2(count = 1),
        onImageClick = {

        }
    )
}
