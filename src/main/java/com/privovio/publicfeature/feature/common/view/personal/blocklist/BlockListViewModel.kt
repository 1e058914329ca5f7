/*
 * Runs a block-list screen by turning each request into a coroutine that updates one immutable
 * state flow and emits one-off events. setUiRequest dispatches requests. A first load restarts
 * paging and replaces the list. Later pages are appended only while the state reports more data,
 * is idle and is not already loading more. Unblocking drops matching users locally only after the
 * interaction model reports success. Failures clear the loading flags; a failed load or unblock
 * also emits an event, but a failed extra page does not.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.forum.user.ForumUserInteractionModel
import com.privovio.publicfeature.domain.usecase.forum.user.GetBlockedUsersUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.personal.blocklist.data.BlockListUiEvent
import com.privovio.publicfeature.feature.common.view.personal.blocklist.data.BlockListUiRequest
import com.privovio.publicfeature.feature.common.view.personal.blocklist.data.BlockListUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 黑名單頁面的 ViewModel。
 *
 * 管理黑名單頁面的狀態邏輯，負責：
 * - 載入封鎖用戶列表
 * - 處理分頁加載更多
 * - 解除封鎖用戶
 * - 發出 UI 事件（導航、提示）
 *
 * @property getBlockedUsersUseCase 獲取封鎖用戶列表的用例
 * @property forumUserInteractionModel 用戶互動模型，處理解除封鎖操作
 */
class BlockListViewModel(
    private val getBlockedUsersUseCase: GetBlockedUsersUseCase,
    private val forumUserInteractionModel: ForumUserInteractionModel
) : ViewModel() {

    /**
     * Every change goes through update with copy, so each mutation works on the latest state even
     * when several coroutines run at once.
     */
    private val _uiState = MutableStateFlow(BlockListUiState())
    /** 画面状态流，UI 层订阅以更新显示 */
    val uiState: StateFlow<BlockListUiState> = _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<BlockListUiEvent>()
    /** UI 事件流，用于导航、显示提示等操作 */
    val uiEvent: SharedFlow<BlockListUiEvent> = _uiEvent.asSharedFlow()

    fun setUiRequest(request: BlockListUiRequest) {
        when (request) {
            is BlockListUiRequest.LoadBlockList -> loadBlockList()
            is BlockListUiRequest.LoadMoreBlockList -> loadMoreBlockList()
            is BlockListUiRequest.ClickBack -> {
                // emit is a suspending call, so even the navigation event has to be sent from a
                // coroutine.
                viewModelScope.launch {
                    _uiEvent.emit(BlockListUiEvent.NavigateBack)
                }
            }
            is BlockListUiRequest.ClickUnblock -> unblock(request.memberId)
        }
    }

    private fun loadBlockList() {
        viewModelScope.launch {
            // Setting Loading first makes the guard in loadMoreBlockList reject page requests
            // while a full reload is running.
            _uiState.update {
                it.copy(workingState = WorkingState.Loading)
            }

            // Passing refreshPagination = true restarts paging, which is why this result replaces
            // users instead of appending to them.
            getBlockedUsersUseCase(refreshPagination = true)
                .onSuccess { result ->
                    _uiState.update {
                        it.copy(
                            users = result.users,
                            hasMore = result.hasMore,
                            workingState = WorkingState.Idle
                        )
                    }
                }
                .onFailure {
                    _uiState.update {
                        // Returning to Idle on failure keeps later page loads possible and leaves
                        // any users already shown.
                        it.copy(workingState = WorkingState.Idle)
                    }
                    _uiEvent.emit(BlockListUiEvent.ShowLoadFail)
                }
        }
    }

    private fun loadMoreBlockList() {
        val currentState = _uiState.value
        // The guard reads a snapshot before launching. For example, hasMore true, isLoadingMore
        // false and workingState Loading still returns early.
        if (!currentState.hasMore || currentState.isLoadingMore || currentState.workingState != WorkingState.Idle) {
            return
        }

        viewModelScope.launch {
            // While this flag is true, further loadMoreBlockList calls return at the guard until
            // this page finishes.
            _uiState.update { it.copy(isLoadingMore = true) }

            // The default arguments continue from the current page, and the new users are
            // appended. For example, 20 shown plus 10 fetched gives 30.
            getBlockedUsersUseCase()
                .onSuccess { result ->
                    _uiState.update { state ->
                        state.copy(
                            users = state.users + result.users,
                            hasMore = result.hasMore,
                            isLoadingMore = false
                        )
                    }
                }
                .onFailure {
                    // This failure is silent and leaves hasMore unchanged, so a later request can
                    // retry the same page.
                    _uiState.update { it.copy(isLoadingMore = false) }
                }
        }
    }

    private fun unblock(memberId: Long) {
        viewModelScope.launch {
            forumUserInteractionModel.unblockMember(memberId)
                .onSuccess {
                    _uiState.update { state ->
                        state.copy(
                            users = state.users.filter { it.memberId != memberId }
                        )
                    }
                    _uiEvent.emit(BlockListUiEvent.ShowUnblockSuccess)
                }
                .onFailure {
                    // On failure the list is left untouched, so the user stays visible.
                    _uiEvent.emit(BlockListUiEvent.ShowUnblockFail)
                }
        }
    }
}
