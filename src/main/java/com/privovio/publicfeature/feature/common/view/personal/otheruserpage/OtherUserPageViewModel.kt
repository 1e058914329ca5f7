/*
 * Drives another member's profile page: the screen sends requests to setUiRequest, which turns
 * them into changes on one StateFlow and one-shot events on a SharedFlow. Loading fetches channel
 * info for memberId and fills the state in one update. Follow, block and unblock go through the
 * interaction model, and their flags change only after the call succeeds. Each successful follow
 * change adds to a running count delta, which is handed back with NavigateBack.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.forum.user.ForumUserInteractionModel
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserChannelInfoUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageStatsUiState
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiEvent
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiRequest
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 他人個人頁 ViewModel：profile load + 關注／取消／封鎖／解封 commands。
 * ViewModel 追蹤本頁的關注數 delta (Follow +1/-1)，返回時帶出。
 */
class OtherUserPageViewModel(
    private val memberId: Long,
    private val getUserChannelInfoUseCase: GetUserChannelInfoUseCase,
    private val forumUserInteractionModel: ForumUserInteractionModel
) : ViewModel() {

    /** 本頁 lifetime 累計的關注數調整，返回時透過 NavigateBack 帶出。 */
    private var followingCountDelta: Int = 0

    /** Follow/unfollow request in flight; taps are ignored until it completes. */
    private var followJob: Job? = null

    /**
     * Starts with only memberId set; every profile field stays at its default until loadProfile
     * succeeds.
     */
    private val _uiState = MutableStateFlow(OtherUserPageUiState(memberId = memberId))
    val uiState: StateFlow<OtherUserPageUiState> = _uiState.asStateFlow()

    /**
     * Carries one-shot results such as toasts, failures and navigation, kept apart from the screen
     * state.
     */
    private val _uiEvent: MutableSharedFlow<OtherUserPageUiEvent> = eventSharedFlow()
    val uiEvent: SharedFlow<OtherUserPageUiEvent> = _uiEvent.asSharedFlow()

    /**
     * The bottom sheet and dialog requests only flip visibility flags, synchronously. The
     * network-backed requests each launch their own coroutine in viewModelScope.
     */
    fun setUiRequest(request: OtherUserPageUiRequest) {
        when (request) {
            OtherUserPageUiRequest.LoadProfile -> loadProfile()
            OtherUserPageUiRequest.ClickBack -> {
                viewModelScope.launch {
                    // The delta covers the whole page lifetime. Follow then unfollow sends 0,
                    // while a single follow sends 1.
                    _uiEvent.emit(OtherUserPageUiEvent.NavigateBack(followingCountDelta))
                }
            }
            OtherUserPageUiRequest.ClickMore -> {
                _uiState.update { it.copy(isMoreBottomSheetVisible = true) }
            }
            OtherUserPageUiRequest.DismissMoreBottomSheet -> {
                _uiState.update { it.copy(isMoreBottomSheetVisible = false) }
            }
            OtherUserPageUiRequest.ClickFollowToggle -> toggleFollow()
            OtherUserPageUiRequest.ClickPrimaryUnblock -> unblock()
            OtherUserPageUiRequest.ClickUnblockFromSheet -> unblock()
            OtherUserPageUiRequest.ClickBlockUser -> {
                // Hides the sheet in the same update that shows the dialog, so the two are never
                // open together.
                _uiState.update { it.copy(isMoreBottomSheetVisible = false, isBlockConfirmDialogVisible = true) }
            }
            OtherUserPageUiRequest.ConfirmBlock -> confirmBlock()
            OtherUserPageUiRequest.DismissBlockConfirmDialog -> {
                _uiState.update { it.copy(isBlockConfirmDialogVisible = false) }
            }
        }
    }

    private fun loadProfile() {
        viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }

            // On success every profile and stats field is replaced and workingState returns to
            // Idle in a single update. Observers never see a half-filled profile.
            getUserChannelInfoUseCase(memberId).onSuccess { info ->
                _uiState.update {
                    it.copy(
                        nickname = info.name,
                        avatarUrl = info.avatarUrl,
                        level = info.level,
                        isVerified = info.isKol,
                        isFollowing = info.isFollowing,
                        isBlockedByMe = info.isBlockedByMe,
                        isBlockedByOther = info.isBlockedByOther,
                        stats = OtherUserPageStatsUiState(
                            postCount = info.articleCount,
                            likeCount = info.likeCount,
                            followerCount = info.followerCount,
                            followingCount = info.followingCount
                        ),
                        workingState = WorkingState.Idle
                    )
                }
            }.onFailure {
                // Clears Loading before emitting the failure event, so the indicator is already
                // gone when the message shows.
                _uiState.update { s -> s.copy(workingState = WorkingState.Idle) }
                _uiEvent.emit(OtherUserPageUiEvent.ShowLoadFail)
            }
        }
    }

    private fun toggleFollow() {
        // A tap while a follow request is still running is dropped, not queued. This stops double
        // taps from sending both follow and unfollow.
        if (followJob?.isActive == true) return
        // The state is read at tap time, so the success branch flips and counts from what the
        // request actually acted on.
        val previously = _uiState.value.isFollowing
        followJob = viewModelScope.launch {
            val result = if (previously)
                forumUserInteractionModel.unfollowUser(memberId)
            else
                forumUserInteractionModel.followUser(memberId)

            result
                .onSuccess {
                    // Example: previously is false, follow succeeds, and the delta goes from 0 to
                    // 1 while isFollowing becomes true.
                    followingCountDelta += if (previously) -1 else 1
                    _uiState.update { it.copy(isFollowing = !previously) }
                }
                .onFailure { _uiEvent.emit(OtherUserPageUiEvent.ShowFollowFail) }
        }
    }

    private fun confirmBlock() {
        // Blocking also ends a follow, so the follow state is read before the request to decide
        // whether the delta must drop.
        val previously = _uiState.value.isFollowing
        viewModelScope.launch {
            forumUserInteractionModel.blockUser(memberId)
                .onSuccess {
                    // 注意：封鎖時一併解除關注
                    if (previously) followingCountDelta -= 1
                    // Example: previously is true, so the delta goes from 1 to 0 and isFollowing
                    // is forced to false together with isBlockedByMe.
                    _uiState.update {
                        it.copy(
                            isBlockedByMe = true,
                            isFollowing = false,
                            isMoreBottomSheetVisible = false,
                            isBlockConfirmDialogVisible = false
                        )
                    }
                    _uiEvent.emit(OtherUserPageUiEvent.ShowBlockedToast)
                }
                .onFailure {
                    // The dialog and sheet close even on failure, so the user is not left on a
                    // confirm dialog that already failed.
                    _uiState.update { s ->
                        s.copy(isBlockConfirmDialogVisible = false, isMoreBottomSheetVisible = false)
                    }
                    _uiEvent.emit(OtherUserPageUiEvent.ShowBlockFail)
                }
        }
    }

    /**
     * Both unblock entry points, the primary button and the sheet item, share this path.
     */
    private fun unblock() {
        viewModelScope.launch {
            forumUserInteractionModel.unblockMember(memberId)
                .onSuccess {
                    // Only the block flag is cleared; isFollowing stays false after an unblock, so
                    // following again needs a separate toggle.
                    _uiState.update { it.copy(isBlockedByMe = false, isMoreBottomSheetVisible = false) }
                    _uiEvent.emit(OtherUserPageUiEvent.ShowUnblockedToast)
                }
                .onFailure {
                    // The sheet closes whether unblocking succeeds or fails.
                    _uiState.update { s -> s.copy(isMoreBottomSheetVisible = false) }
                    _uiEvent.emit(OtherUserPageUiEvent.ShowUnblockFail)
                }
        }
    }
}
