/*
 * Holds one composable lambda that draws ForumPostPickedImagesV2 with the list from
 * getPreviewImages(1) and no-op checkbox and delete handlers.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

/**
 * getPreviewImages runs each time the lambda is composed, not when the object loads.
 */
internal object ComposableSingletonsForumPostPickedImagesV2_1 {

    //region v2
    // Picked images list with a single preview image
    internal val lambda_1: @Composable () -> Unit = {
        val images = getPreviewImages(1)
        ForumPostPickedImagesV2(
            images,
            onClickCheckBox = {},
            onClickDeleteButton = {}
        )
    }
    //endregion
}
