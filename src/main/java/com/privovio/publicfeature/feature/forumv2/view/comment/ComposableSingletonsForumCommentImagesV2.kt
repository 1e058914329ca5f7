/*
 * Holds two composable lambdas that render ForumCommentImagesV2 with lists of one and three blank
 * URL strings and a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.comment

import androidx.compose.runtime.Composable

internal val previewOneImage: @Composable () -> Unit = {
    ForumCommentImagesV2(
        imageUrls = listOf(""),
        onImageClick = {}
    )
}

internal val previewThreeImages: @Composable () -> Unit = {
    ForumCommentImagesV2(
        imageUrls = listOf("", "", ""),
        onImageClick = {}
    )
}
