/*
 * Works out once, when the view model is created, whether the shown member wall belongs to the
 * signed-in user, and exposes the answer as a read-only state flow.
 */
package com.privovio.findingbroker.view.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.view.channel.data.MemberWallHostUiState
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MemberWallHostViewModel(
    private val targetMemberId: Long,
    private val getUserInformationUseCase: GetUserInformationUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MemberWallHostUiState())
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // A failed lookup, a missing id or a non-numeric id all become 0, so targetMemberId 0
            // would then yield isSelf true.
            val selfMemberId = getUserInformationUseCase()
                .getOrNull()?.memberId?.toLongOrNull() ?: 0L
            // isReady turns true only after the comparison, so observers can tell "not yet known"
            // from "not self".
            _uiState.update {
                it.copy(
                    isReady = true,
                    isSelf = targetMemberId == selfMemberId
                )
            }
        }
    }

}
