/*
 * Picks which of the two lists FollowingListUiState exposes as current.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.data

enum class FollowingListTab {
    Follower,
    Following,
}
