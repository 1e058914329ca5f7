/*
 * Keeps the member wall screen state in a StateFlow: the selected tab, the viewer's own member id
 * and a ready flag. Creating the view model starts loading the id at once. UI events arrive
 * through setUiRequest, which either changes the tab or reruns the load.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallUiRequest
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MemberWallViewModel(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    initialTab: MemberWallTab = MemberWallTab.Dynamic
) : ViewModel() {

    private val _uiState = MutableStateFlow(MemberWallUiState(selectedTab = initialTab))
    val uiState: StateFlow<MemberWallUiState> = _uiState.asStateFlow()

    init {
        loadIds()
    }

    fun setUiRequest(request: MemberWallUiRequest) {
        when (request) {
            is MemberWallUiRequest.SelectTab -> selectTab(request.tab)
            MemberWallUiRequest.RetryLoadIds -> loadIds()
        }
    }

    private fun loadIds() {
        // Clearing ready first means a retry hides stale content until the new id arrives.
        _uiState.update { it.copy(ready = false) }
        viewModelScope.launch {
            // Falls back to 0 when the user information or its member id is unavailable
            val selfId = getUserInformationUseCase()
                .getOrNull()
                ?.memberId
                ?.toLongOrNull()
                ?: 0L
            // The id and ready change in one update, so collectors see both together. A member id
            // of "42" gives 42, and "abc" gives 0.
            _uiState.update { it.copy(selfMemberId = selfId, ready = true) }
        }
    }

    private fun selectTab(tab: MemberWallTab) {
        _uiState.update { it.copy(selectedTab = tab) }
    }
}
