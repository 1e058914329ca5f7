package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostImageBrowserV2ThreeImagesPreview() {
    val images = listOf(
        "https://example.com/image1.jpg",
        "https://example.com/image2.jpg",
        "https://example.com/image3.jpg"
    )
    // A startIndex of 1 opens on the middle of three images, so an image sits on either side.
    ForumPostImageBrowserV2(
        images = images,
        startIndex = 1,
        onBack = {},
        onDeleteImage = {}
    )
}

@Preview
@Composable
private fun ForumPostImageBrowserV2SingleImagePreview() {
    val images = listOf(
        "https://example.com/image1.jpg"
    )
    // With a single image, startIndex 0 is the only index inside the list.
    ForumPostImageBrowserV2(
        images = images,
        startIndex = 0,
        onBack = {},
        onDeleteImage = {}
    )
}
