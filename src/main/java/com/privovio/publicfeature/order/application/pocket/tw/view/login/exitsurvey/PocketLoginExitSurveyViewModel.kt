/*
 * Holds the state of the login exit survey: the offered options, the selected options and the free
 * text, exposed as a read-only StateFlow. The UI sends every action through setUiRequest. Submit
 * and dismiss both save a "displayed" status for the survey through the use case, and then emit a
 * one-time finish event on a separate flow.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.commondialog.period.UpdatePeriodDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyOption
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

/**
 * 登入離開問卷 ViewModel
 *
 * @param options 由呼叫端傳入的選項清單，可對照 [PocketLoginExitSurveyOption]
 * @param updatePeriodDialogStatusUseCase 用於標記該問卷已顯示（不論提交或關閉）
 */
class PocketLoginExitSurveyViewModel(
    options: List<PocketLoginExitSurveyOption>,
    private val updatePeriodDialogStatusUseCase: UpdatePeriodDialogStatusUseCase
) : ViewModel() {

    /**
     * State starts with the options passed in. Selection and text start from the state class's own
     * defaults.
     */
    private val _uiState = MutableStateFlow(
        PocketLoginExitSurveyUiState(options = options)
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Finish events go through this separate flow rather than the state, so a finish is not kept
     * as part of the screen state.
     */
    private val _uiEvent = eventSharedFlow<PocketLoginExitSurveyUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * This is the single entry point for UI actions. Each request type maps to exactly one private
     * handler.
     */
    fun setUiRequest(request: PocketLoginExitSurveyUiRequest) {
        when (request) {
            is PocketLoginExitSurveyUiRequest.ToggleOption -> {
                toggleOption(request.option)
            }

            is PocketLoginExitSurveyUiRequest.UpdateText -> {
                updateText(request.text)
            }

            PocketLoginExitSurveyUiRequest.Submit -> {
                submit()
            }

            PocketLoginExitSurveyUiRequest.Dismiss -> {
                dismiss()
            }
        }
    }

    /**
     * 切換單一選項的選取狀態（多選語意）。
     */
    private fun toggleOption(option: PocketLoginExitSurveyOption) {
        // The update lambda may run again if the state changed at the same time, so the new set is
        // always built from the current state it receives.
        _uiState.update { state ->
            val newOptions = state.selectedOptions.toMutableSet().apply {
                // add returns false when the option is already there, which makes this a toggle.
                // For example, {A} toggled with A becomes {}, and {A} toggled with B becomes {A,
                // B}.
                if (!add(option)) {
                    remove(option)
                }
            }
            state.copy(selectedOptions = newOptions)
        }
    }

    /**
     * 更新問卷內的自由填寫內容
     */
    private fun updateText(text: String) {
        // The whole text is replaced on each change.
        _uiState.update { state ->
            state.copy(additionalText = text)
        }
    }

    /**
     * 點擊「送出」：標記本次問卷狀態為已送出，並送出完成事件。
     */
    private fun submit() {
        // 不論提交或關閉皆視為已顯示。
        finishWith(
            dialogType = PeriodDialogType.PocketLoginExitSurveySubmitted,
            finishEvent = PocketLoginExitSurveyUiEvent.FinishSubmitted
        )
    }

    /**
     * 直接關閉，視為完成一次顯示。
     */
    private fun dismiss() {
        // 不論提交或關閉皆視為已顯示。
        finishWith(
            dialogType = PeriodDialogType.PocketLoginExitSurveyNotSubmitted,
            finishEvent = PocketLoginExitSurveyUiEvent.FinishDismissed
        )
    }

    /**
     * Both outcomes save HasDisplayed. Only the dialog type and the event differ.
     */
    private fun finishWith(
        dialogType: PeriodDialogType,
        finishEvent: PocketLoginExitSurveyUiEvent
    ) {
        // NonCancellable lets the save and the emit finish even if the ViewModel is cleared
        // partway through.
        viewModelScope.launch {
            // 即使作用域被取消，也要完成狀態儲存與事件送出。
            withContext(NonCancellable) {
                updatePeriodDialogStatusUseCase(
                    UpdatePeriodDialogStatusUseCase.Request(
                        dialogType,
                        PeriodDialogStatus.HasDisplayed
                    )
                )
                // The event is emitted only after the status update returns. If the use case
                // throws, it is not emitted.
                _uiEvent.emit(finishEvent)
            }
        }
    }
}
