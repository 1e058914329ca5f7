/*
 * Supplies the trial mechanism's sample-member dialog with its texts: on creation it loads the
 * dialog data once through the use case and copies the title, content and both button labels into
 * a state flow that the UI collects.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.trialmechanismdialog.GetTrialMechanismDialogUseCase
import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManager
import com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.data.SampleMemberDialogUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SampleMemberDialogViewModel(
    val trialMechanismManager: PublicFeatureTrialMechanismManager,
    trialMechanismDialogUseCase: GetTrialMechanismDialogUseCase,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Only this class writes the state, and observers get the read-only uiState view of it.
     */
    private val _uiState = MutableStateFlow(SampleMemberDialogUiState())
    val uiState: StateFlow<SampleMemberDialogUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // A failed result or null data stops the load, so the dialog keeps its empty-string
            // defaults, and nothing retries.
            val data = trialMechanismDialogUseCase().getOrNull() ?: return@launch
            // update swaps the state atomically, and copy leaves workingState as it was.
            _uiState.update {
                it.copy(
                    title = data.title,
                    content = data.content,
                    negativeButton = data.negativeButton,
                    positiveButton = data.positiveButton
                )
            }
        }
    }
}
