/*
 * Immutable snapshot of the two-tab list screen: each tab keeps its own list, hasMore and
 * loading-more flags, and derived getters pick the set matching selectedTab so readers never
 * branch on the tab themselves.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.data

import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser
import com.privovio.publicfeature.feature.common.model.data.WorkingState

data class FollowingListUiState(
    val ownerName: String = "",
    val followerCount: Int = 0,
    val followingCount: Int = 0,
    val selectedTab: FollowingListTab = FollowingListTab.Follower,

    val followerList: List<FollowingListUser> = emptyList(),
    val followerHasMore: Boolean = true,
    val followerIsLoadingMore: Boolean = false,

    val followingList: List<FollowingListUser> = emptyList(),
    val followingHasMore: Boolean = true,
    val followingIsLoadingMore: Boolean = false,

    val workingState: WorkingState = WorkingState.Idle,
) {
    val currentList: List<FollowingListUser> get() = when (selectedTab) {
        FollowingListTab.Follower -> followerList
        FollowingListTab.Following -> followingList
    }
    val currentHasMore: Boolean get() = when (selectedTab) {
        FollowingListTab.Follower -> followerHasMore
        FollowingListTab.Following -> followingHasMore
    }
    val currentIsLoadingMore: Boolean get() = when (selectedTab) {
        FollowingListTab.Follower -> followerIsLoadingMore
        FollowingListTab.Following -> followingIsLoadingMore
    }

    /**
     * True only when the list is empty and workingState is Idle; any other workingState gives
     * false, even with an empty list.
     */
    val isCurrentTabEmpty: Boolean
        get() = currentList.isEmpty() && workingState == WorkingState.Idle
}
