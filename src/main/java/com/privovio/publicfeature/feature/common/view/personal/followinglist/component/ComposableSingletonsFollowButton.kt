/*
 * Holds two stored composable lambdas. Each calls FollowButton with a fixed isFollowing flag and
 * an onClick that does nothing.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$FollowButtonKt` {
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable () -> Unit = {
        FollowButton(
            isFollowing = false,
            onClick = {}
        )
    }

    /**
     * This is the same call as lambda-1, except that isFollowing is true.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-2`: @Composable () -> Unit = {
        FollowButton(
            isFollowing = true,
            onClick = {}
        )
    }
}
