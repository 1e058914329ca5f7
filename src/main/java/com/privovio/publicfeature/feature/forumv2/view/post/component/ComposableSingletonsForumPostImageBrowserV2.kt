package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$ForumPostImageBrowserV2Kt` {
    /**
     * Case with a one-element list and the integer 0.
     */
    private var `lambda$1806226223`: @Composable () -> Unit = {
        ForumPostImageBrowserV2(listOf("https://example.com/image1.jpg"), 0, {}, {})
    }

    /**
     * Case with three URLs and the integer 1, which lies inside the list's index range 0 to 2.
     */
    private var `lambda$1945958455`: @Composable () -> Unit = {
        ForumPostImageBrowserV2(
            listOf(
                "https://example.com/image1.jpg",
                "https://example.com/image2.jpg",
                "https://example.com/image3.jpg"
            ),
            1,
            {},
            {},
        )
    }

    fun `getLambda$1806226223$public_feature_feature_forumv2_release`(): @Composable () -> Unit {
        return `lambda$1806226223`
    }

    fun `getLambda$1945958455$public_feature_feature_forumv2_release`(): @Composable () -> Unit {
        return `lambda$1945958455`
    }
}
