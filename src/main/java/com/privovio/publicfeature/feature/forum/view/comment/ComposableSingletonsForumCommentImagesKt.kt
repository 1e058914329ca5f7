/*
 * Holds three composable lambdas that call ForumCommentImages with getPreviewImages(1), (2) and
 * (3) and an empty lambda, so one layout renders at three image counts.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composable

/**
 * Preview content for [ForumCommentImages] with one, two and three images.
 */
object `ComposableSingletons$ForumCommentImagesKt` {

    /**
     * The number passed to getPreviewImages sets how many images this preview gets.
     */
    internal val `lambda$341206444`: @Composable () -> Unit = {
        ForumCommentImages(
            getPreviewImages(1),
            {}
        )
    }

    internal val `lambda$363010438`: @Composable () -> Unit = {
        ForumCommentImages(
            getPreviewImages(2),
            {}
        )
    }

    internal val `lambda$_288176076`: @Composable () -> Unit = {
        ForumCommentImages(
            getPreviewImages(3),
            {}
        )
    }
}
