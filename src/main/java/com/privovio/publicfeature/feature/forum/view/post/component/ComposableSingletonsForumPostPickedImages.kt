/*
 * Three preview lambdas render ForumPostPickedImages with images from getPreviewImages and no-op
 * add and remove callbacks.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

private val pickedImagesOnePreview = @Composable {
    // The count passed to getPreviewImages (1, 2 or 3) is the only thing that differs between the
    // three previews.
    val list = getPreviewImages(1)
    ForumPostPickedImages(images = list, onAdd = {}, onRemove = {})
}

private val pickedImagesTwoPreview = @Composable {
    val list = getPreviewImages(2)
    ForumPostPickedImages(images = list, onAdd = {}, onRemove = {})
}

private val pickedImagesThreePreview = @Composable {
    val list = getPreviewImages(3)
    ForumPostPickedImages(images = list, onAdd = {}, onRemove = {})
}
