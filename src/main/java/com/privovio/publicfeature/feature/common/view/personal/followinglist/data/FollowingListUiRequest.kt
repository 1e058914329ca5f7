/*
 * Closed set of inputs to the list screen, one subclass per action; tab requests carry a
 * FollowingListTab and user requests carry a Long memberId.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.data

sealed class FollowingListUiRequest {
    data class LoadInitial(val initialTab: FollowingListTab) : FollowingListUiRequest()
    data class SelectTab(val tab: FollowingListTab) : FollowingListUiRequest()
    data object LoadMoreCurrentTab : FollowingListUiRequest()
    data class ClickUser(val memberId: Long) : FollowingListUiRequest()
    data object ClickBack : FollowingListUiRequest()
    data class ClickFollowToggle(val memberId: Long) : FollowingListUiRequest()
    /**
     * A signed Int, so one request type covers both increases and decreases.
     */
    data class AddFollowingCountDelta(val delta: Int) : FollowingListUiRequest()
}
