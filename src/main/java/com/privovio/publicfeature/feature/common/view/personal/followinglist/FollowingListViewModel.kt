/*
 * Backs a screen with follower and following tabs for the signed-in user. The UI sends every
 * request through setUiRequest, reads uiState and collects one-off uiEvent emissions. LoadInitial
 * has to run first: it resolves ownerMemberId, fills in the owner's name and counts, and loads the
 * first page of the selected tab. Other tabs and later pages are fetched lazily. Each follow or
 * unfollow that succeeds updates both lists in place and adds to followingCountDelta, which is
 * handed back when the user leaves the screen.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.forum.user.ForumUserInteractionModel
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserChannelInfoUseCase
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserFollowerListUseCase
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserFollowingListUseCase
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListUiEvent
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListUiRequest
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FollowingListViewModel(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val getUserChannelInfoUseCase: GetUserChannelInfoUseCase,
    private val getUserFollowerListUseCase: GetUserFollowerListUseCase,
    private val getUserFollowingListUseCase: GetUserFollowingListUseCase,
    private val forumUserInteractionModel: ForumUserInteractionModel,

    val manager: PublicFeatureCommonManager,
) : ViewModel() {
    /**
     * Stays 0 until loadInitial resolves the user's own member id. Every list request is made for
     * this id; selectTab requests no list while it is 0.
     */
    private var ownerMemberId: Long = 0
    /**
     * Net change in the owner's following count made on this screen, from both toggles and
     * AddFollowingCountDelta requests; it is never clamped, so following two users and unfollowing
     * one leaves it at +1.
     */
    private var followingCountDelta: Int = 0
    /**
     * Member ids whose follow or unfollow call is still pending, used to drop repeated taps on the
     * same row.
     */
    private val followTogglesInFlight = mutableSetOf<Long>()

    /**
     * Single source of truth for the screen; every change goes through update so concurrent
     * coroutines don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(FollowingListUiState())
    val uiState: StateFlow<FollowingListUiState> = _uiState.asStateFlow()

    /**
     * Navigation and error notices go here rather than into state so they are handled once and not
     * replayed as state.
     */
    private val _uiEvent = eventSharedFlow<FollowingListUiEvent>()
    val uiEvent: SharedFlow<FollowingListUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Dispatches each request; only the load, toggle and event paths start coroutines.
     */
    fun setUiRequest(request: FollowingListUiRequest) {
        when (request) {
            is FollowingListUiRequest.LoadInitial -> loadInitial(request.initialTab)
            is FollowingListUiRequest.SelectTab -> selectTab(request.tab)
            is FollowingListUiRequest.LoadMoreCurrentTab -> loadMoreCurrentTab()
            is FollowingListUiRequest.ClickFollowToggle -> clickFollowToggle(request.memberId)
            is FollowingListUiRequest.ClickUser ->
                viewModelScope.launch {
                    // emit suspends, so click events are sent from a coroutine rather than from
                    // this non-suspending dispatcher.
                    _uiEvent.emit(
                        FollowingListUiEvent.NavigateToUserPage(
                            memberId = request.memberId,
                        ),
                    )
                }

            is FollowingListUiRequest.ClickBack ->
                viewModelScope.launch {
                    // Sends the delta as it stands when back is pressed; toggles still in flight
                    // at that moment are not included.
                    _uiEvent.emit(
                        FollowingListUiEvent.NavigateBack(followingCountDelta = followingCountDelta),
                    )
                }

            is FollowingListUiRequest.AddFollowingCountDelta -> addFollowingCountDelta(request.delta)
        }
    }

    /**
     * 累計 [followingCountDelta]，並立即更新 UI 上的 followingCount（不低於 0）。
     */
    private fun addFollowingCountDelta(delta: Int) {
        // A zero delta changes nothing, so it skips the state update.
        if (delta == 0) return
        followingCountDelta += delta
        // The shown count is clamped but the stored delta is not: with a count of 1 and a delta of
        // -3, the UI shows 0 while followingCountDelta becomes -3.
        _uiState.update { current ->
            current.copy(followingCount = (current.followingCount + delta).coerceAtLeast(0))
        }
    }

    /**
     * 進入頁面時呼叫：
     * 1. 更新主 tab
     * 2. 取自己 memberId
     * 3. 取自己 channel info → 填 followerCount / followingCount
     * 4. 載目前選取 tab 的第一頁
     */
    private fun loadInitial(initialTab: FollowingListTab) {
        viewModelScope.launch {
            // Loading stays set until the first page has finished, and loadMoreCurrentTab refuses
            // to paginate until then.
            _uiState.update {
                it.copy(
                    selectedTab = initialTab,
                    workingState = WorkingState.Loading,
                )
            }

            // 1) 取自己 memberId
            val myUser = getUserInformationUseCase().getOrNull()
            // memberId arrives as text; a missing or non-numeric value becomes null and takes the
            // failure path.
            val myMemberId = myUser?.memberId?.toLongOrNull()
            // On failure ownerMemberId stays 0, so later tab switches fetch nothing and only a new
            // LoadInitial can recover.
            if (myUser == null || myMemberId == null) {
                _uiState.update { it.copy(workingState = WorkingState.Idle) }
                _uiEvent.emit(FollowingListUiEvent.ShowLoadFail)
                return@launch
            }
            // Assigned before any list call, because loadTabFirstPage and both load-more paths
            // read this field, not a parameter.
            ownerMemberId = myMemberId

            // 2) 取自己的 channel info → 名字備用與數字填入
            getUserChannelInfoUseCase(myMemberId).fold(
                onSuccess = { channel ->
                    _uiState.update { current ->
                        current.copy(
                            ownerName = myUser.name.ifEmpty { channel.name },
                            followerCount = channel.followerCount,
                            followingCount = channel.followingCount,
                        )
                    }
                },
                onFailure = {
                    _uiState.update { current -> current.copy(ownerName = myUser.name) }
                },
            )

            // 3) 主要：載目前選取 tab 第一頁
            loadTabFirstPage(_uiState.value.selectedTab)

            // Idle is restored whether or not the list call succeeded; a failed channel lookup
            // only falls back to the user's own name and shows no error.
            _uiState.update { it.copy(workingState = WorkingState.Idle) }
        }
    }

    /**
     * 切 tab —— 更新 selectedTab，若該 tab 還沒資料就拉第一頁。
     * 已有 list 就只更新 selectedTab，不重新拉。
     */
    private fun selectTab(tab: FollowingListTab) {
        // Snapshot taken before selectedTab changes, so the emptiness checks below look at the
        // lists as they were.
        val current = _uiState.value
        // Tapping the tab that is already selected does nothing.
        if (current.selectedTab == tab) return

        _uiState.update { it.copy(selectedTab = tab) }

        // Emptiness is the only sign that a tab was never loaded, so a tab whose first page came
        // back empty is fetched again every time it is selected.
        val shouldLoadFirstPage = when (tab) {
            FollowingListTab.Follower -> current.followerList.isEmpty()
            FollowingListTab.Following -> current.followingList.isEmpty()
        }
        // This path never sets workingState to Loading, so the first page of a newly selected tab
        // loads while the state stays Idle.
        if (shouldLoadFirstPage && ownerMemberId != 0L) {
            viewModelScope.launch {
                loadTabFirstPage(tab)
            }
        }
    }

    /**
     * 拉指定 tab 的第一頁，寫回對應 list。
     */
    private suspend fun loadTabFirstPage(tab: FollowingListTab) {
        when (tab) {
            FollowingListTab.Follower -> {
                // Passes refreshPagination = true and replaces the list instead of appending; a
                // failure keeps the old list and emits ShowLoadFail.
                getUserFollowerListUseCase(ownerMemberId, refreshPagination = true).fold(
                    onSuccess = { response ->
                        _uiState.update {
                            it.copy(
                                followerList = response.users,
                                followerHasMore = response.hasMore,
                            )
                        }
                    },
                    onFailure = { _uiEvent.emit(FollowingListUiEvent.ShowLoadFail) },
                )
            }

            // Same as the follower branch, but writes followingList and followingHasMore.
            FollowingListTab.Following -> {
                getUserFollowingListUseCase(ownerMemberId, refreshPagination = true).fold(
                    onSuccess = { response ->
                        _uiState.update {
                            it.copy(
                                followingList = response.users,
                                followingHasMore = response.hasMore,
                            )
                        }
                    },
                    onFailure = { _uiEvent.emit(FollowingListUiEvent.ShowLoadFail) },
                )
            }
        }
    }

    /**
     * 底部滑到尾端時呼叫：若當前 tab 還有更多就拉下一頁，否則忽略。
     */
    private fun loadMoreCurrentTab() {
        val current = _uiState.value
        // Blocks pagination while loadInitial is still running.
        if (current.workingState != WorkingState.Idle) return
        // currentHasMore and currentIsLoadingMore come from the state object; if either says no,
        // the scroll-end request is ignored.
        val canLoad = current.currentHasMore && !current.currentIsLoadingMore
        if (!canLoad) return

        // The branch follows the tab selected at the time of the request, not at the time the page
        // arrives.
        when (current.selectedTab) {
            FollowingListTab.Follower -> loadMoreFollower()
            FollowingListTab.Following -> loadMoreFollowing()
        }
    }

    private fun loadMoreFollower() {
        viewModelScope.launch {
            // The loading flag is raised inside the coroutine and cleared in both outcomes, so a
            // failed page can be retried by scrolling again.
            _uiState.update { it.copy(followerIsLoadingMore = true) }
            // Called without refreshPagination, unlike the first-page load; results are appended
            // to the list, and a failure only clears the flag with no event.
            getUserFollowerListUseCase(ownerMemberId).fold(
                onSuccess = { response ->
                    _uiState.update { current ->
                        current.copy(
                            followerList = current.followerList + response.users,
                            followerHasMore = response.hasMore,
                            followerIsLoadingMore = false,
                        )
                    }
                },
                onFailure = {
                    _uiState.update { it.copy(followerIsLoadingMore = false) }
                },
            )
        }
    }

    private fun loadMoreFollowing() {
        viewModelScope.launch {
            // Mirror of loadMoreFollower for the following list and its flags.
            _uiState.update { it.copy(followingIsLoadingMore = true) }
            getUserFollowingListUseCase(ownerMemberId).fold(
                onSuccess = { response ->
                    _uiState.update { current ->
                        current.copy(
                            followingList = current.followingList + response.users,
                            followingHasMore = response.hasMore,
                            followingIsLoadingMore = false,
                        )
                    }
                },
                onFailure = {
                    _uiState.update { it.copy(followingIsLoadingMore = false) }
                },
            )
        }
    }

    /**
     * 點列表上的追蹤/追蹤中按鈕：
     * - 目前 isFollowing=false → 打 followUser
     * - 目前 isFollowing=true → 打 unfollowUser
     * - 成功後就地更新該 item 的 isFollowing
     * - 失敗就發出 ShowFollowActionFail
     */
    private fun clickFollowToggle(memberId: Long) {
        // Looks the member up only in the current tab's list; an id not found there is ignored,
        // and target keeps the follow state from before the call.
        val target = _uiState.value.currentList.firstOrNull { it.memberId == memberId } ?: return
        // add returns false when the id is already pending, so a second tap during the call is
        // dropped.
        if (!followTogglesInFlight.add(memberId)) return

        viewModelScope.launch {
            // The current follow state decides the call: a followed user is unfollowed, anyone
            // else is followed.
            val result = if (target.isFollowing) {
                forumUserInteractionModel.unfollowUser(memberId)
            } else {
                forumUserInteractionModel.followUser(memberId)
            }
            // Cleared before the result is handled so that, after a failure, the same row can be
            // tapped again.
            followTogglesInFlight.remove(memberId)
            result.fold(
                onSuccess = {
                    applyFollowToggleToState(
                        memberId = memberId,
                        wasFollowing = target.isFollowing,
                    )
                },
                onFailure = { _uiEvent.emit(FollowingListUiEvent.ShowFollowActionFail) },
            )
        }
    }

    /**
     * follow/unfollow API 成功後，就地更新兩個 list：
     * - X-user 狀態：isFollowing 切換
     * - 自己狀態：followingCount ±1，並累計 [followingCountDelta]（back 時帶回）
     * - 若是「自己在 Following tab 取消追蹤 X」→ 從 followingList 移除該 item
     * - 其他情況下 Following tab 的 item 只更新 isFollowing，維持順序
     */
    private fun applyFollowToggleToState(memberId: Long, wasFollowing: Boolean) {
        // Example: unfollowing a user gives countDelta -1 and newIsFollowing false, so a following
        // count of 5 becomes 4 and the accumulated delta drops by 1.
        val countDelta = if (wasFollowing) -1 else +1
        val newIsFollowing = !wasFollowing
        followingCountDelta += countDelta
        // Both lists are rewritten because the same member can appear in each and must show the
        // same follow state in both.
        _uiState.update { current ->
            current.copy(
                followingCount = (current.followingCount + countDelta).coerceAtLeast(0),
                followerList = updateUserFollowingInList(
                    list = current.followerList,
                    memberId = memberId,
                    wasFollowing = wasFollowing,
                    newIsFollowing = newIsFollowing,
                    removeIfFollowing = false,
                ),
                followingList = updateUserFollowingInList(
                    list = current.followingList,
                    memberId = memberId,
                    wasFollowing = wasFollowing,
                    newIsFollowing = newIsFollowing,
                    // 只在自己 Following tab 取消追蹤時把該 item 從列表拿掉
                    removeIfFollowing = current.selectedTab == FollowingListTab.Following,
                ),
            )
        }
    }

    /**
     * Returns a new list and never changes the one passed in. Following on the Following tab has
     * wasFollowing false, so the row is kept and only its flag flips.
     */
    private fun updateUserFollowingInList(
        list: List<FollowingListUser>,
        memberId: Long,
        wasFollowing: Boolean,
        newIsFollowing: Boolean,
        removeIfFollowing: Boolean,
    ): List<FollowingListUser> {
        // Following tab 取消追蹤該 item → 從 list 拿掉
        if (removeIfFollowing && wasFollowing) {
            // Removes every entry with that id, not just the first.
            return list.filterNot { it.memberId == memberId }
        }
        return list.map {
            // Rows with other ids are kept as the same instances, and their order is unchanged.
            if (it.memberId == memberId) it.copy(isFollowing = newIsFollowing) else it
        }
    }
}
