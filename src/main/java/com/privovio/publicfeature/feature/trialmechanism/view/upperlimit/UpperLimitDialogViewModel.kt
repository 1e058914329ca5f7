/*
 * Builds the upper-limit dialog's state once, when the view model is created: a coroutine reads
 * the user information and then the after-close action, and writes both in one state update. Until
 * that update lands, observers see the default None page and no action.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.upperlimit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.tryout.GetTrialMechanismAfterPopupCloseActionUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManager
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.data.UpperLimitDialogUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class UpperLimitDialogViewModel(
    val trialMechanismManager: PublicFeatureTrialMechanismManager,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val getTrialMechanismAfterPopupCloseActionUseCase: GetTrialMechanismAfterPopupCloseActionUseCase
) : ViewModel() {

    /**
     * Only this class writes the state; views read it through uiState.
     */
    private val _uiState = MutableStateFlow(UpperLimitDialogUiState())

    val uiState: StateFlow<UpperLimitDialogUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val userInformation = getUserInformationUseCase().getOrNull()
            // A failed lookup or a missing user gives null here, which falls back to false, so the
            // Member page is shown.
            val isGuest = userInformation?.isGuest ?: false
            val currentPage = if (isGuest) {
                UpperLimitDialogUiState.Page.Guest
            } else {
                UpperLimitDialogUiState.Page.Member
            }

            // Runs only after the user lookup finishes; a failed call leaves the action null.
            val after = getTrialMechanismAfterPopupCloseActionUseCase().getOrNull()

            _uiState.update { state ->
                state.copy(
                    currentPage = currentPage,
                    afterPopupCloseAction = after
                )
            }
        }
    }

}
