/*
 * Holds two stored composable lambdas that draw FollowingListUserRow for a hard-coded
 * FollowingListUser. Each passes empty handlers for onUserClick and onAddFriendClick.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser

object `ComposableSingletons$FollowingListUserRowKt` {
    /**
     * Here guid is 1 and both isFollowing and isFollower are false.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable () -> Unit = {
        FollowingListUserRow(
            user = FollowingListUser(
                guid = 1L,
                name = "小A",
                photo = "",
                isFollowing = false,
                isFollower = false
            ),
            onUserClick = {},
            onAddFriendClick = {}
        )
    }

    /**
     * Here guid is 2 and both flags are true, the opposite combination to lambda-1.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-2`: @Composable () -> Unit = {
        FollowingListUserRow(
            user = FollowingListUser(
                guid = 2L,
                name = "大B",
                photo = "",
                isFollowing = true,
                isFollower = true
            ),
            onUserClick = {},
            onAddFriendClick = {}
        )
    }
}
