/*
 * Holds two stored composable lambdas that draw FollowingListSegmentedControl with fixed counts of
 * 88 followers and 95 following. Both pass an onTabSelected that ignores its argument. They differ
 * only in the selectedTab they pass.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab

object `ComposableSingletons$FollowingListSegmentedControlKt` {
    /**
     * Passes the Follower tab as selected. The counts are identical to lambda-3, so only the
     * selection changes between the two.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-2`: @Composable () -> Unit = {
        FollowingListSegmentedControl(
            selectedTab = FollowingListTab.Follower,
            followerCount = 88,
            followingCount = 95,
            onTabSelected = {}
        )
    }

    /**
     * Passes the Following tab as selected, with the same 88 and 95 counts.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-3`: @Composable () -> Unit = {
        FollowingListSegmentedControl(
            selectedTab = FollowingListTab.Following,
            followerCount = 88,
            followingCount = 95,
            onTabSelected = {}
        )
    }
}
