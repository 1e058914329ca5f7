/*
 * Backs the font size settings screen with two scales: an applied one kept in sync with the stored
 * setting, and a draft the user edits before saving. The UI sends every action through
 * setUiRequest, which routes it to a handler that either updates the state flow or emits a one-off
 * event such as a save result or a close. The state starts from a one-time snapshot, and the
 * observer started in init then keeps the applied scale current.
 */
package com.privovio.publicfeature.feature.common.view.fontsize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.fontscale.GetAppFontSizeSnapshotUseCase
import com.privovio.publicfeature.domain.usecase.fontscale.ObserveAppFontSizeUseCase
import com.privovio.publicfeature.domain.usecase.fontscale.UpdateAppFontSizeUseCase
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingDialog
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingUiEvent
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingUiRequest
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppFontSizeSettingViewModel(
    getAppFontSizeSnapshotUseCase: GetAppFontSizeSnapshotUseCase,
    observeAppFontSizeUseCase: ObserveAppFontSizeUseCase,
    private val updateAppFontSizeUseCase: UpdateAppFontSizeUseCase
) : ViewModel() {

    /**
     * The snapshot is read once during construction, so the first state already has a value before
     * the observer emits, with applied and draft scales equal.
     */
    private val _uiState = MutableStateFlow(
        createInitialState(
            initialSize = getAppFontSizeSnapshotUseCase()
        )
    )
    val uiState: StateFlow<AppFontSizeSettingUiState> = _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<AppFontSizeSettingUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    init {
        // Each emission replaces only appliedScale and leaves draftScale and isDirty alone, so a
        // pending edit survives an outside change; collection stops when viewModelScope is
        // cancelled.
        observeAppFontSizeUseCase()
            .onEach { response ->
                _uiState.update { state ->
                    state.copy(appliedScale = response.size)
                }
            }
            .launchIn(viewModelScope)
    }

    fun setUiRequest(request: AppFontSizeSettingUiRequest) = when (request) {
        is AppFontSizeSettingUiRequest.SelectScale -> selectScale(request.size)
        AppFontSizeSettingUiRequest.Save -> save()
        AppFontSizeSettingUiRequest.RequestClose -> requestClose()
        AppFontSizeSettingUiRequest.DiscardChanges -> discardChanges()
        AppFontSizeSettingUiRequest.DismissDialog -> dismissDialog()
    }

    private fun createInitialState(
        initialSize: AppFontSize?
    ): AppFontSizeSettingUiState {
        // A null snapshot falls back to AppFontSize.default for both scales.
        val scale = initialSize ?: AppFontSize.default
        return AppFontSizeSettingUiState(
            appliedScale = scale,
            draftScale = scale
        )
    }

    private fun selectScale(size: AppFontSize) {
        // Any selection marks the state dirty, including picking the scale that is already
        // applied.
        _uiState.update { state ->
            state.copy(
                draftScale = size,
                isDirty = true
            )
        }
    }

    private fun save() {
        // isSaveEnabled comes from the state itself; when it is false the request is dropped and
        // no event is emitted.
        if (!_uiState.value.isSaveEnabled) return

        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    isSaving = true,
                    dialog = AppFontSizeSettingDialog.None
                )
            }

            // The draft is read inside the coroutine, so the value saved and the value reported in
            // SaveSucceeded are the same.
            val draftScale = _uiState.value.draftScale
            val result = updateAppFontSizeUseCase(
                request = UpdateAppFontSizeUseCase.Request(
                    size = draftScale
                )
            )

            // isSaving is cleared before either outcome event, so the UI is no longer saving when
            // it handles the result.
            _uiState.update { it.copy(isSaving = false) }
            if (result.isSuccess) {
                _uiEvent.emit(AppFontSizeSettingUiEvent.SaveSucceeded(draftScale))
            } else {
                _uiEvent.emit(AppFontSizeSettingUiEvent.SaveFailed)
            }
        }
    }

    private fun requestClose() {
        // With unsaved edits, closing only shows the confirmation dialog; the user then sends
        // DiscardChanges or DismissDialog.
        if (_uiState.value.isDirty) {
            _uiState.update { it.copy(dialog = AppFontSizeSettingDialog.UnsavedChanges) }
            return
        }

        viewModelScope.launch {
            _uiEvent.emit(AppFontSizeSettingUiEvent.Close)
        }
    }

    private fun discardChanges() {
        // Hides the dialog and closes without saving; the draft is left as it is.
        _uiState.update { it.copy(dialog = AppFontSizeSettingDialog.None) }
        viewModelScope.launch {
            _uiEvent.emit(AppFontSizeSettingUiEvent.Close)
        }
    }

    private fun dismissDialog() {
        // Hides the dialog only, so the draft and isDirty stay as they were and the screen remains
        // open.
        _uiState.update { it.copy(dialog = AppFontSizeSettingDialog.None) }
    }
}
