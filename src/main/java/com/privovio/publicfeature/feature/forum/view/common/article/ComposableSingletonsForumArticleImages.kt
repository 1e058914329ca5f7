/*
 * Defines three composable lambdas that draw the image block with one, two and three images from
 * getPreviewImages, so each image count can be viewed.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.runtime.Composable

/**
 * simple representation of ForumArticleImages
 */
val forumArticleImagesLambda1 = @Composable {
    // The click handler is empty, so tapping an image does nothing here.
    ForumArticleImages(
        images = getPreviewImages(1),
        onImageClicked = {}
    )
}

/**
 * simple representation of ForumArticleImages
 */
val forumArticleImagesLambda2 = @Composable {
    ForumArticleImages(
        images = getPreviewImages(2),
        onImageClicked = {}
    )
}

/**
 * simple representation of ForumArticleImages
 */
val forumArticleImagesLambda3 = @Composable {
    ForumArticleImages(
        images = getPreviewImages(3),
        onImageClicked = {}
    )
}
