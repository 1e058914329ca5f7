/*
 * One-time events the other-user page sends to its UI: toasts for a successful block or unblock,
 * failure notices for loading, following, blocking and unblocking, and going back with the change
 * in following count.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data

sealed class OtherUserPageUiEvent {
    data object ShowBlockedToast : OtherUserPageUiEvent()
    data object ShowUnblockedToast : OtherUserPageUiEvent()
    data object ShowLoadFail : OtherUserPageUiEvent()
    data object ShowFollowFail : OtherUserPageUiEvent()
    data object ShowBlockFail : OtherUserPageUiEvent()
    data object ShowUnblockFail : OtherUserPageUiEvent()
    /** 返回上一頁，並帶回正在追蹤數的變化量 */
    data class NavigateBack(val followingCountDelta: Int) : OtherUserPageUiEvent()
}
