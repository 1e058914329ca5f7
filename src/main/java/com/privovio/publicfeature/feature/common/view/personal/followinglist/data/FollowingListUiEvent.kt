/*
 * Closed set of outcomes the list screen reports outward; NavigateBack carries a signed
 * following-count change, while both failure cases are payload-free data objects.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.data

sealed class FollowingListUiEvent {
    data class NavigateToUserPage(val memberId: Long) : FollowingListUiEvent()
    data class NavigateBack(val followingCountDelta: Int) : FollowingListUiEvent()
    data object ShowLoadFail : FollowingListUiEvent()
    data object ShowFollowActionFail : FollowingListUiEvent()
}
