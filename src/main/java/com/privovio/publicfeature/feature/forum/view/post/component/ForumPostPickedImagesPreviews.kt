/*
 * Holds three composable previews of the picked-images view, fed with one, two and three sample
 * images so layouts can be compared by image count.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

/**
 * Only the count passed to getPreviewImages differs between the three previews; delete and tap
 * handlers are empty lambdas.
 */
private val pickedImagesPreview1580871136 = @Composable {
    ForumPostPickedImages(
        pickedImages = getPreviewImages(1),
        onImageDeleteClick = { },
        onImagesClick = { }
    )
}

private val pickedImagesPreview667876730 = @Composable {
    ForumPostPickedImages(
        pickedImages = getPreviewImages(2),
        onImageDeleteClick = { },
        onImagesClick = { }
    )
}

private val pickedImagesPreview1865218712 = @Composable {
    ForumPostPickedImages(
        pickedImages = getPreviewImages(3),
        onImageDeleteClick = { },
        onImagesClick = { }
    )
}
