/*
 * Keeps two composable lambdas that render ForumPostPickedImages with callbacks that do nothing.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable

object ForumPostPickedImagesSingletons {

    internal val lambda_1: @Composable () -> Unit = { ForumPostPickedImages(imageUris = getPreviewImages(1) , onImageUrisChanged = {} , onImageEditClick = {}) }

    /**
     * This matches lambda_1 except that it asks getPreviewImages for 2 images instead of 1.
     */
    internal val lambda_2: @Composable () -> Unit = { ForumPostPickedImages(imageUris = getPreviewImages(2) , onImageUrisChanged = {} , onImageEditClick = {}) }
}
