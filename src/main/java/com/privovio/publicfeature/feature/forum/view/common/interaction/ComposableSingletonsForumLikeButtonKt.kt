/*
 * Holds three fixed composable lambdas, each rendering ForumLikeButton with a set like state and
 * count and an onClick that does nothing, so nothing here changes state.
 */
package com.privovio.publicfeature.feature.forum.view.common.interaction

import androidx.compose.runtime.Composable

object `ComposableSingletons$ForumLikeButtonKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        ForumLikeButton(
            isLike = false,
            likeCount = 0,
            onClick = {
            }
        )
    }

    /**
     * Liked with a count of one, the opposite of the unliked, zero-count case above.
     */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        ForumLikeButton(
            isLike = true,
            likeCount = 1,
            onClick = {
            }
        )
    }

    /**
     * Unliked again but with a four-digit count, 1111.
     */
    internal val lambda_3: @Composable () -> Unit = @Composable {
        ForumLikeButton(
            isLike = false,
            likeCount = 1111,
            onClick = {
            }
        )
    }

}
