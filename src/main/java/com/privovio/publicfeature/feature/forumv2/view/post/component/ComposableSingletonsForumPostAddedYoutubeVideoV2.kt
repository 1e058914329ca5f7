/*
 * Keeps one shared composable lambda that calls ForumPostAddedYoutubeVideoV2 with two empty
 * strings and two empty lambdas.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$ForumPostAddedYoutubeVideoV2Kt` {
    private var `lambda$1176022307`: @Composable () -> Unit = {
        ForumPostAddedYoutubeVideoV2(
            "",
            "",
            {},
            {},
        )
    }

    /**
     * Returns the same stored instance on every call rather than building a new lambda.
     */
    fun `getLambda$1176022307$public_feature_feature_forumv2_release`(): @Composable () -> Unit {
        return `lambda$1176022307`
    }
}
