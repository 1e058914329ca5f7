/*
 * Drives the personal page by turning view requests into state changes, one-off events and calls
 * to user and image use cases. Each request arrives through setUiRequest, which either updates the
 * state flow at once or launches a coroutine in viewModelScope. A coroutine either emits a
 * navigation event or runs a chain of use-case calls. Loading the profile takes two steps: user
 * info comes first, and its memberId is then parsed to fetch channel statistics. Changing the
 * avatar uploads the image, reads user info again and writes the new URL back, in that order.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.centralizedimage.UploadImageType
import com.privovio.publicfeature.domain.usecase.centralizedimage.UploadImageUseCase
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserChannelInfoUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.user.UpdateUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageStatsUiState
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiEvent
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiRequest
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 個人頁面 ViewModel。
 *
 * 顯示當前登入使用者的資料（名字、頭像、等級、KOL、統計數字）。
 * 對外契約由 [uiState] + [uiEvent] + [setUiRequest] 組成。
 */
class PersonalPageViewModel(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val getUserChannelInfoUseCase: GetUserChannelInfoUseCase,
    private val uploadImageUseCase: UploadImageUseCase,
    private val updateUserInformationUseCase: UpdateUserInformationUseCase
) : ViewModel() {

    /**
     * Holds the persistent screen state. The view reads it through uiState, and only this class
     * writes to it.
     */
    private val _uiState = MutableStateFlow(PersonalPageUiState())
    val uiState: StateFlow<PersonalPageUiState> = _uiState.asStateFlow()

    /**
     * Carries one-off signals such as navigation and toasts. These are kept out of uiState so they
     * do not replay as state.
     */
    private val _uiEvent = eventSharedFlow<PersonalPageUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * View 送出使用者行為。ViewModel 接收後決定要更新哪個狀態或執行什麼副作用。
     */
    fun setUiRequest(request: PersonalPageUiRequest) {
        when (request) {
            PersonalPageUiRequest.LoadProfile -> loadProfile()
            // Emitting is a suspend call, so each event is sent from a coroutine launched in
            // viewModelScope.
            PersonalPageUiRequest.ClickBack ->
                viewModelScope.launch { _uiEvent.emit(PersonalPageUiEvent.NavigateBack) }
            PersonalPageUiRequest.ClickMore ->
                _uiState.update { it.copy(isMoreBottomSheetVisible = true) }
            PersonalPageUiRequest.DismissMoreBottomSheet ->
                _uiState.update { it.copy(isMoreBottomSheetVisible = false) }
            PersonalPageUiRequest.ClickViewBlockList -> {
                // The sheet is hidden before the navigation event is emitted, so the sheet is
                // already closed if the view returns to this page.
                _uiState.update { it.copy(isMoreBottomSheetVisible = false) }
                viewModelScope.launch {
                    _uiEvent.emit(PersonalPageUiEvent.NavigateToBlockList)
                }
            }
            PersonalPageUiRequest.ClickEditNickname ->
                viewModelScope.launch {
                    _uiEvent.emit(PersonalPageUiEvent.NavigateToEditNickname)
                }
            is PersonalPageUiRequest.ChangeAvatar ->
                changeAvatar(request.photoUri)
            is PersonalPageUiRequest.ApplyFollowingCountDelta ->
                applyFollowingCountDelta(request.delta)
        }
    }

    /**
     * 套用追蹤/取消追蹤對「追蹤中」數的即時增減。
     *
     * 結果以 0 夾底，避免 UI 顯示負數。
     *
     * @param delta 增減量。0 視為 no-op。
     */
    private fun applyFollowingCountDelta(delta: Int) {
        // Adding zero would leave the state unchanged, so the method returns early without copying
        // it.
        if (delta == 0) return
        // The result is clamped at zero. For example, a followingCount of 1 with a delta of -3
        // gives -2, which is stored as 0.
        _uiState.update { state ->
            state.copy(
                stats = state.stats.copy(
                    followingCount = (state.stats.followingCount + delta).coerceAtLeast(0)
                )
            )
        }
    }

    /**
     * 載入個人頁面資料。
     *
     * 流程：先以 GetUserInfo 取得當前使用者基本資料 + memberId，再以 GetUserChannelInfo 取得
     * 互動統計、等級、KOL 標記。兩支 API 任一失敗時，統一透過 [PersonalPageUiEvent.ShowLoadFail]
     * 通知 View，並將 workingState 復位為 Idle 以解除 loading 視覺。
     *
     * 以暱稱/頭像為例的 fallback 策略：若 GetUserInfo 給的值為空，改用 GetUserChannelInfo 的對應欄位。
     */
    private fun loadProfile() {
        viewModelScope.launch {
            // Loading stays set until one of the exit paths below sets the state back to Idle.
            _uiState.update { it.copy(workingState = WorkingState.Loading) }

            // Any failure result from the use case becomes null here, and the null check below
            // treats it as a load failure.
            val userInfo = getUserInformationUseCase().getOrNull()
            if (userInfo == null) {
                _uiState.update { it.copy(workingState = WorkingState.Idle) }
                _uiEvent.emit(PersonalPageUiEvent.ShowLoadFail)
                return@launch
            }
            // Name and avatar are shown now, before the second call. Meanwhile workingState is
            // still Loading.
            _uiState.update {
                it.copy(
                    nickname = userInfo.name,
                    avatarUrl = userInfo.avatarUrl
                )
            }

            // memberId 是字串型別，但 GetUserChannelInfo 需要 Long；無法解析就結束載入
            val memberIdLong = userInfo.memberId.toLongOrNull()
            // If memberId cannot be parsed, loading ends quietly without the ShowLoadFail event.
            // Level, verification and stats keep whatever values they had before.
            if (memberIdLong == null) {
                _uiState.update { it.copy(workingState = WorkingState.Idle) }
                return@launch
            }

            getUserChannelInfoUseCase(memberIdLong)
                .onSuccess { channelInfo ->
                    _uiState.update {
                        // A non-empty value from user info always wins. For example, a user name
                        // of "" with a channel name "Amy" displays "Amy". Stats are rebuilt from
                        // the server values, which replaces any following-count deltas applied
                        // locally.
                        it.copy(
                            nickname = userInfo.name.takeIf { name -> name.isNotEmpty() }
                                ?: channelInfo.name,
                            avatarUrl = userInfo.avatarUrl.takeIf { url -> url.isNotEmpty() }
                                ?: channelInfo.avatarUrl,
                            level = channelInfo.level,
                            isVerified = channelInfo.isKol,
                            stats = PersonalPageStatsUiState(
                                postCount = channelInfo.articleCount,
                                likeCount = channelInfo.likeCount,
                                followerCount = channelInfo.followerCount,
                                followingCount = channelInfo.followingCount
                            ),
                            workingState = WorkingState.Idle
                        )
                    }
                }
                .onFailure {
                    // The name and avatar set earlier from user info stay in the state after this
                    // failure.
                    _uiState.update { it.copy(workingState = WorkingState.Idle) }
                    _uiEvent.emit(PersonalPageUiEvent.ShowLoadFail)
                }
        }
    }

    /**
     * 換大頭貼流程：
     * 1. 上傳到中央圖床取得公開 URL
     * 2. 讀回現行 user info（取得其他欄位）
     * 3. 更新 avatarUrl 回 BE
     * 三步任一失敗即以 [PersonalPageUiEvent.ShowAvatarUploadFail] 通知 View。
     */
    private fun changeAvatar(photoUri: Uri) {
        viewModelScope.launch {
            // The string form of the content Uri is passed as the image path.
            val imageUrl = uploadImageUseCase(
                imagePath = photoUri.toString(),
                type = UploadImageType.ProfileMember
            ).getOrElse {
                _uiEvent.emit(PersonalPageUiEvent.ShowAvatarUploadFail)
                return@launch
            }
            // User info is fetched again so the update sends the stored values of every other
            // field, with only avatarUrl changed.
            val userInfo = getUserInformationUseCase().getOrElse {
                _uiEvent.emit(PersonalPageUiEvent.ShowAvatarUploadFail)
                return@launch
            }
            // No loading state is set during this flow, so the view gets feedback only through the
            // success or failure event.
            updateUserInformationUseCase(userInfo.copy(avatarUrl = imageUrl))
                .onSuccess {
                    // The local avatar changes only after the backend update succeeds, so a failed
                    // step leaves the old avatar on screen.
                    _uiState.update { it.copy(avatarUrl = imageUrl) }
                    _uiEvent.emit(PersonalPageUiEvent.ShowAvatarUploadSuccess)
                }
                .onFailure {
                    _uiEvent.emit(PersonalPageUiEvent.ShowAvatarUploadFail)
                }
        }
    }
}
